/*
 * Stores and reads shared airport snapshots in Firebase Realtime Database under airports/<group
 * type name>/<gpgId>. uploadAirportSnapshot writes the data string, player name and a server-side
 * timestamp as three separate child writes. getAirportSnapshots reads one page of entries once and
 * hands them, as containers, to the game's photo share manager. Both resolve the root reference
 * from the default FirebaseDatabase instance on each call.
 */
package com.altarex.airport.managers;

import com.badlogic.gdx.Gdx;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.altarex.airport.AirportAndroidActivity;
import com.altarex.airport.manager.runtime.AirportFirebaseDatabaseRuntime;
import com.altarex.airport.model.entity.AirportPhotoShareContainer;
import com.altarex.airport.model.type.AirportPhotoShareGroupType;

import java.util.ArrayList;
import java.util.List;

public class AirportFirebaseDatabaseRuntimeImplAndroid implements AirportFirebaseDatabaseRuntime {

    /**
     * Child keys under each player's node; the timestamp is written but not read back here.
     */
    private static final String FIELD_ROOT_AIRPORTS = "airports";
    private static final String FIELD_DATA = "data";
    private static final String FIELD_PLAYERNAME = "playername";
    private static final String FIELD_TIMESTAMP = "timestamp";

    private final AirportAndroidActivity baseActivity;

    public AirportFirebaseDatabaseRuntimeImplAndroid(AirportAndroidActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void uploadAirportSnapshot(AirportPhotoShareGroupType shareGroupType, String gpgId, String gpgName, String airportDataString) {
        final DatabaseReference firebaseDatabase = FirebaseDatabase.getInstance().getReference();
        firebaseDatabase.child(FIELD_ROOT_AIRPORTS).child(shareGroupType.name()).child(gpgId).child(FIELD_DATA).setValue(airportDataString);
        firebaseDatabase.child(FIELD_ROOT_AIRPORTS).child(shareGroupType.name()).child(gpgId).child(FIELD_PLAYERNAME).setValue(gpgName);
        // ServerValue.TIMESTAMP is replaced by the server's clock when the write arrives; the
        // three setValue calls are independent, so a reader may briefly see a node with only some
        // of its fields.
        firebaseDatabase.child(FIELD_ROOT_AIRPORTS).child(shareGroupType.name()).child(gpgId).child(FIELD_TIMESTAMP).setValue(ServerValue.TIMESTAMP);
    }

    @Override
    public void getAirportSnapshots(final AirportPhotoShareGroupType groupType, int maxAirports) {
        DatabaseReference firebaseDatabase = FirebaseDatabase.getInstance().getReference();
        // With no orderBy call the query orders children by key, so limitToFirst returns the first
        // maxAirports player ids in key order.
        Query recentAirports = firebaseDatabase.child(FIELD_ROOT_AIRPORTS).child(groupType.name()).limitToFirst(maxAirports);

        ValueEventListener airportsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                List<AirportPhotoShareContainer> photosList = new ArrayList<AirportPhotoShareContainer>();
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    try {
                        // A missing field yields null for that value; an exception while building
                        // one container drops only that entry and the loop continues.
                        String gpgId = data.getKey();
                        String airportDataString = data.child(FIELD_DATA).getValue(String.class);
                        String gpgName = data.child(FIELD_PLAYERNAME).getValue(String.class);

                        AirportPhotoShareContainer airportPhotoData = new AirportPhotoShareContainer(gpgId, airportDataString, gpgName);
                        photosList.add(airportPhotoData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Called once per read, with an empty list when the group has no entries.
                baseActivity.airportGame.photoShareManager.setAirportPhotos(groupType, photosList);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On cancellation only a log line is written and setAirportPhotos is not called.
                Gdx.app.log(AirportFirebaseDatabaseRuntimeImplAndroid.class.getName(), "onCancelled: " + databaseError.getMessage());
            }
        };

        // A single-value listener fires once with the current data and is then removed, so later
        // changes are not pushed.
        recentAirports.addListenerForSingleValueEvent(airportsListener);
    }
}
