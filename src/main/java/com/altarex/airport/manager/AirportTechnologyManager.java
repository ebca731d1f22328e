/*
 * Loads technology definitions from the internal CSV file configs/techs.cfg into a map keyed by
 * technology type, then answers research questions about the current match. Every lookup goes
 * through getTechInfo, which loads the file on first use and reuses the map afterwards. Research
 * progress lives in airportGame.currentMatch: this class reads its researched set and modifiers,
 * and rewrites its current end tick. Prices and research times are config base values scaled by
 * match-wide modifiers, and starting research is queued as a command rather than done directly.
 */
package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.commands.list.AirportCommandStartResearchTech;
import com.altarex.airport.model.entity.AirportTechnologyInfo;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.altarex.airport.util.AirportConfigDebug;
import com.altarex.airport.util.AirportUtil;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirportTechnologyManager {

    /**
     * Filled only by loadTechnologiesIfNeeded; if a type appears on two rows, the later row
     * replaces the earlier one.
     */
    private final Map<AirportTechnologyType, AirportTechnologyInfo> technologiesMap = new HashMap<>();
    private final AirportGame airportGame;

    public AirportTechnologyManager(final AirportGame airportGame) {
        this.airportGame = airportGame;
    }

    /**
     * Runs only while the map is empty, so a file that yields no rows is read again on the next
     * lookup. A malformed line or a parse exception ends loading, but rows already stored stay in
     * the map.
     */
    private void loadTechnologiesIfNeeded() {
        if (this.technologiesMap.size() > 0) return;

        Reader reader = null;
        BufferedReader buffReader = null;
        try {
            final FileHandle handle = Gdx.files.internal("configs/techs.cfg");
            reader = handle.reader();
            buffReader = new BufferedReader(reader);

            int lineNum = 0;
            String line = buffReader.readLine();
            AirportTechnologyInfo techInfoContents;
            while (line != null) {
                if (line.length() > 0) {
                    final String[] fields = AirportUtil.splitCSV(line);
                    if (fields != null && fields.length == AirportTechnologyInfo.NUM_FIELDS) {
                        techInfoContents = readTechnologyInfoFromFields(fields);
                        // Rows whose number is zero or negative come back null and are skipped
                        // without any error.
                        if (techInfoContents != null) this.technologiesMap.put(techInfoContents.techType, techInfoContents);
                    } else {
                        airportGame.runtimeManager.reportError("TECHNOLOGIES_INVALID_FIELDS");
                        final String errorMessage = "TechnologyInfo Invalid number of fields! Line: " + lineNum + " Expected[" + AirportTechnologyInfo.NUM_FIELDS + "] Found[" + fields.length + "]";
                        AirportErrorManager.logHandledException("TECHNOLOGIES_INVALID_FIELDS", errorMessage);
                        // Loading stops at the first malformed line
                        return;
                    }
                }
                line = buffReader.readLine();
                // Counts from zero and includes blank lines, so a malformed third line of the file
                // is reported as "Line: 2".
                ++lineNum;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the reader it wraps, so the second close has
            // no further effect.
            try {buffReader.close();} catch (Exception e) {}
            try {reader.close();} catch (Exception e) {e.printStackTrace();}
        }
    }

    /**
     * Columns in order: number, type name, visual level, base price, base research time, two bonus
     * parameters, two prerequisite type names. A non-numeric column makes parseInt throw, and the
     * loader's catch then ends loading.
     */
    private AirportTechnologyInfo readTechnologyInfoFromFields(final String[] fields) {
        final int technologyNum = Integer.parseInt(fields[0]);
        if (technologyNum <= 0) return null;

        final AirportTechnologyType techType = AirportTechnologyType.fromName(fields[1]);
        final int techVisualLevel = Integer.parseInt(fields[2]);
        final int basePrice = Integer.parseInt(fields[3]);
        final int baseResearchTime = Integer.parseInt(fields[4]);
        final int bonusParam1 = Integer.parseInt(fields[5]);
        final int bonusParam2 = Integer.parseInt(fields[6]);
        final AirportTechnologyType preReq1 = AirportTechnologyType.fromName(fields[7]);
        final AirportTechnologyType preReq2 = AirportTechnologyType.fromName(fields[8]);

        return new AirportTechnologyInfo(technologyNum, techType, techVisualLevel, basePrice, baseResearchTime, bonusParam1, bonusParam2, preReq1, preReq2);
    }

    public AirportTechnologyInfo getTechInfo(final AirportTechnologyType techType) {
        this.loadTechnologiesIfNeeded();
        return this.technologiesMap.get(techType);
    }

    /**
     * A null type is logged and reported as not researched. The debug flag makes every type count
     * as researched before the match is consulted.
     */
    public boolean isTechResearched(final AirportTechnologyType techType) {

        if (techType == null) {
            Gdx.app.log(this.getClass().getName(), "isTechResearched: ERROR null tech");
            return false;
        }

        if (AirportConfigDebug.is_DEBUG_FAKE_ALL_TECHS_RESEARCHED()) return true;

        return airportGame.currentMatch.techsResearched.contains(techType);
    }

    public void setTechResearchStarted(final AirportTechnologyType techType) {
        airportGame.currentMatch.setTechResearchStarted(techType);
    }

    /**
     * Null prerequisite slots are ignored, so a tech with none returns true. Unknown types return
     * false.
     */
    public boolean arePrerequisitesMet(final AirportTechnologyType techType) {
        final AirportTechnologyInfo techInfo = this.getTechInfo(techType);
        if (techInfo == null) {
            Gdx.app.log(this.getClass().getName(), "arePrerequisitesMet: ERROR unknown tech: " + techType);
            return false;
        }

        for (final AirportTechnologyType preReq : techInfo.preReqsArray) {
            if (preReq == null) continue;
            if (!this.isTechResearched(preReq)) return false;
        }

        return true;
    }

    /**
     * Looks one level further than arePrerequisitesMet. For example, if C needs B, B needs A, and
     * only A is researched, then B's own prerequisites are met and C passes. If A is not
     * researched either, C fails.
     */
    public boolean areAllPrerequisitesResearchable(final AirportTechnologyType techType) {
        final AirportTechnologyInfo techInfo = this.getTechInfo(techType);
        if (techInfo == null) {
            Gdx.app.log(this.getClass().getName(), "areAllPrerequisitesResearchable: ERROR unknown tech: " + techType);
            return false;
        }

        for (final AirportTechnologyType preReq : techInfo.preReqsArray) {
            if (preReq == null) continue;
            if (this.isTechResearched(preReq)) continue;
            if (this.arePrerequisitesMet(preReq)) continue;
            return false;
        }

        return true;
    }

    /**
     * Base price times the match research price modifier, for example 1000 × 0.8 = 800. Unknown
     * types cost 0.
     */
    public float getTechPriceModified(final AirportTechnologyType techType) {

        final AirportTechnologyInfo techInfo = this.getTechInfo(techType);
        if (techInfo == null) {
            Gdx.app.log(this.getClass().getName(), "getTechPrice: ERROR unknown tech " + techType);
            return 0f;
        }

        final float basePrice = techInfo.basePrice;
        return basePrice * airportGame.currentMatch.getGlobalPriceModifiersForResearch();
    }

    public float getResearchTimeSeconds(final AirportTechnologyType techType) {

        final AirportTechnologyInfo techInfo = this.getTechInfo(techType);
        if (techInfo == null) {
            Gdx.app.log(this.getClass().getName(), "getResearchTimeSeconds: ERROR unknown tech " + techType);
            return 0f;
        }

        final float baseSeconds = techInfo.baseResearchTimeSeconds;
        float modifiedSeconds  = baseSeconds * airportGame.currentMatch.getGlobalResearchTimeModifier();

        // Applied after the modifier, so the debug setting overrides it and gives 4 seconds for
        // every tech.
        if (AirportConfigDebug.is_DEBUG_FAST_RESEARCH()) modifiedSeconds = 4f;
        return modifiedSeconds;
    }

    /**
     * Only queues a command carrying the type and callback. No prerequisite or price check is made
     * here.
     */
    public void startResearchCommandIfPossible(final AirportTechnologyType techType, final AirportResponseCallback callback) {
        airportGame.commandManager.addCommand(
                new AirportCommandStartResearchTech(techType, callback)
        );
    }

    /**
     * Returns bonusParam1 only. bonusParam2 is not read in this class.
     */
    public int getBonusParamIfResearched(final AirportTechnologyType refTech) {
        if (!this.isTechResearched(refTech)) return 0;

        final AirportTechnologyInfo techInfo = this.getTechInfo(refTech);
        return techInfo.bonusParam1;
    }

    /**
     * Clears the pending flag, then keeps the original start tick and recomputes only the end from
     * the current modifiers. For example, start 100 and a new time of 50 ticks gives end 150.
     */
    public void updateRecalculateCurrentResearchTime() {
        airportGame.currentMatch.isPendingRecalculateCurrentResearchTime = false;

        final AirportTechnologyType currentTechBeingResearched = airportGame.currentMatch.getCurrentTechBeingResearched();
        if (currentTechBeingResearched != null) {
            final float newResearchTimeSeconds = this.getResearchTimeSeconds(currentTechBeingResearched);
            final int newResearchTicks = AirportUtil.convertSecondsToTicks(newResearchTimeSeconds);
            airportGame.currentMatch.currentResearchTechEndTick = airportGame.currentMatch.currentResearchTechStartTick + newResearchTicks;
        }
    }

    public List<AirportTechnologyType> getListOfResearchedTechs() {
        final List<AirportTechnologyType> researchedTechs = new ArrayList<>();
        // A new list is returned, so callers can change it without touching the match's
        // collection.
        researchedTechs.addAll(airportGame.currentMatch.techsResearched);
        return researchedTechs;
    }

    /**
     * Walks every type in declaration order. It skips researched ones and keeps a tech if its
     * prerequisites are met or each unresearched prerequisite has its own prerequisites met, so a
     * tech at most two steps away is listed.
     */
    public List<AirportTechnologyType> getListOfAllAvailableTechs() {
        final List<AirportTechnologyType> availableTechs = new ArrayList<>();

        for (final AirportTechnologyType techType : AirportTechnologyType.values()) {

            boolean isAlreadyResearched = airportGame.technologyManager.isTechResearched(techType);
            if (isAlreadyResearched) continue;

            boolean isTechResearchable = airportGame.technologyManager.arePrerequisitesMet(techType);
            if (!isTechResearchable) {
                final boolean areAllPrerequisitesResearchable = airportGame.technologyManager.areAllPrerequisitesResearchable(techType);
                if (!areAllPrerequisitesResearchable) continue;
            }

            availableTechs.add(techType);
        }

        return availableTechs;
    }
}
