/*
 * Collects the world points a player drags out for one airplane's route.
 * addDraggingManualRoutePoint appends a thinned set of points taken from
 * AirportRoutePoint.getFreePoint. resetDraggingRoute releases them all and switches to a new
 * airplane. getUnprocessedPoints returns the points not yet marked processed, plus a little
 * earlier context. Both lists are handed out directly, so callers see later changes.
 */
package com.altarex.airport.model.entity;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;

import java.util.ArrayList;
import java.util.List;

public class AirportDraggingRoute {

    //consts
    private final static int MIN_DISTANCE_TO_ADD = 100;

    //refs
    private final List<AirportPointInterface> draggingRawPoints = new ArrayList<AirportPointInterface>(1000);
    /**
     * Reused buffer that getUnprocessedPoints clears at the start of each call, so its contents
     * hold only until the next call.
     */
    private final List<AirportPointInterface> unprocessedPoints = new ArrayList<AirportPointInterface>(50);
    private AirportObjectAirplane currentRefAirplane = null;


    public AirportRoutePoint addDraggingManualRoutePoint(AirportObjectAirplane airplaneBeingDragged, int refWorldX, int refWorldY,
                                                         boolean forceAdd) {

        // Dragging for a different airplane without a reset is logged and then handled by
        // resetting to the new airplane, which drops the previous points.
        if( currentRefAirplane != airplaneBeingDragged ) {
            Gdx.app.log(getClass().getName(), "addDraggingManualRoutePoint: ??? adicionando rota pra aviao errado, faltou reset");
            resetDraggingRoute(airplaneBeingDragged);
        }

        //dont add too many points, just the most important ones
        if( draggingRawPoints.size() > 0 && !forceAdd ) {
            AirportPointInterface lastPoint = draggingRawPoints.get( draggingRawPoints.size() - 1 );
            if( Math.abs(refWorldX - lastPoint.getWorldX() ) < MIN_DISTANCE_TO_ADD ) {
                if( Math.abs(refWorldY - lastPoint.getWorldY() ) < MIN_DISTANCE_TO_ADD ) {
                    return null;
                }
            }
        }

        AirportRoutePoint refPoint = AirportRoutePoint.getFreePoint();
        refPoint.initializePoint(refWorldX, refWorldY);

        draggingRawPoints.add( refPoint );

        return refPoint;
    }

    public void resetDraggingRoute(AirportObjectAirplane refAirplane) {

        currentRefAirplane = refAirplane;

        // Each point is released before the list is cleared, and the cast relies on the raw list
        // holding only AirportRoutePoint objects.
        for( AirportPointInterface p : draggingRawPoints ) {
            AirportRoutePoint routePoint = (AirportRoutePoint) p;
            routePoint.releasePoint();
        }
        draggingRawPoints.clear();
    }

    public AirportObjectAirplane getRefAirplane() {
        return currentRefAirplane;
    }

    public List<AirportPointInterface> getDraggedPoints() {
        return draggingRawPoints;
    }

    public List<AirportPointInterface> getUnprocessedPoints() {

        unprocessedPoints.clear();

        for( int i=0; i<draggingRawPoints.size(); i++ ) {

            AirportPointInterface currentGenericPoint = draggingRawPoints.get(i);
            AirportRoutePoint currentRoutePoint = (AirportRoutePoint) currentGenericPoint;

            if( !currentRoutePoint.isProcessedAlready ) {

                // Context is added only before the first unprocessed point. With points 0 to 5,
                // where 0 to 3 are processed, the result is 2, 3, 4, 5. If point 1 is the first
                // unprocessed, only point 0 comes before it.
                if( unprocessedPoints.size() == 0 ) {
                    //also add up to two previous points
                    for( int j=2; j>0; j-- ) {
                        if( (i-j) >= 0 ) {
                            AirportPointInterface prevGenericPoint = draggingRawPoints.get(i-j);
                            AirportRoutePoint prevRoutePoint = (AirportRoutePoint) prevGenericPoint;
                            unprocessedPoints.add( prevRoutePoint );
                        }
                    }
                }

                //add this point
                unprocessedPoints.add( currentRoutePoint );
            }
        }

        return unprocessedPoints;
    }


}
