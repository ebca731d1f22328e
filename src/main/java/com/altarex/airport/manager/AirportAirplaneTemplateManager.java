/*
 * Loads airplane templates lazily from the semicolon-separated internal file configs/airplanes.cfg
 * into a map keyed by template type, and answers lookups from that map. getTemplate triggers
 * loadTemplatesIfNeeded, which reads the file line by line, splits each non-empty line, checks the
 * field count and builds a template with readTemplateFromFields. A line with the wrong field count
 * or a non-numeric field ends loading, and templates already read are kept. Because loading runs
 * whenever the map is empty, a file that yields no templates is reread on every lookup.
 */
package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportAirplaneTemplate;
import com.altarex.airport.model.type.AirportAirplaneTemplateType;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class AirportAirplaneTemplateManager {

    private final Map<AirportAirplaneTemplateType, AirportAirplaneTemplate> templatesMap;
    private final AirportGame airportGame;

    public AirportAirplaneTemplateManager(AirportGame airportGame) {
        templatesMap = new HashMap<>();
        this.airportGame = airportGame;
    }

    private void loadTemplatesIfNeeded() {

        if (templatesMap.size() <= 0) {

            Reader fileReader = null;
            BufferedReader buffReader = null;

            try {

                FileHandle fileHandle = Gdx.files.internal("configs/airplanes.cfg");
                fileReader = fileHandle.reader();
                buffReader = new BufferedReader(fileReader);

                String lineString = buffReader.readLine();
                int lineNum = 0;
                String[] lineFields;

                while (lineString != null) {

                    try {

                        // Empty lines are skipped but still counted in lineNum, which starts at 0
                        // for the first line.
                        if (lineString.length() > 0) {
                            lineFields = splitCSV(lineString);
                            if (lineFields != null && lineFields.length == AirportAirplaneTemplate.NUM_FIELDS) {
                                AirportAirplaneTemplate loadedTemplate = readTemplateFromFields(lineFields);
                                if (loadedTemplate != null) {
                                    // A later line with the same type replaces the earlier
                                    // template.
                                    templatesMap.put(loadedTemplate.type, loadedTemplate);
                                }
                            } else {
                                airportGame.runtimeManager.reportError("AIRPLANE_TEMPLATES_INVALID_FIELDS");
                                AirportErrorManager.logHandledException("AIRPLANE_TEMPLATES_INVALID_FIELDS",
                                        "AirplaneTemplates Invalid number of fields! Line: " + lineNum + " Expected[" + AirportAirplaneTemplate.NUM_FIELDS + "] Found[" + lineFields.length + "]");

                                // closing the readers here makes the next read fail, which ends the loading
                                try {
                                    if (buffReader != null) {
                                        buffReader.close();
                                    }
                                    if (fileReader != null) {
                                        fileReader.close();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } finally {
                        // The next line is read in finally, so this runs even when parsing throws;
                        // the exception then still leaves the loop for the outer catch.
                        lineString = buffReader.readLine();
                        lineNum++;
                    }
                }

            } catch (Exception e) {
                // Any read or parse failure ends here with a stack trace; templates loaded so far
                // stay in the map.
                e.printStackTrace();
            } finally {

                try {
                    if (buffReader != null) {
                        buffReader.close();
                    }
                } catch (Exception e) {
                }
                try {
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private AirportAirplaneTemplate readTemplateFromFields(String[] lineFields) {

        // Integer.parseInt throws on non-numeric text, which stops the whole load rather than
        // skipping the line.
        int olId = Integer.parseInt(lineFields[0]);
        if (olId <= 0) {
            // lines with a non-positive id are skipped
            return null;
        }

        // Fields are read by fixed position up to index 11, so a line needs at least twelve
        // fields.
        AirportAirplaneTemplateType type = AirportAirplaneTemplateType.fromName(lineFields[1]);
        int modelIndex = Integer.parseInt(lineFields[2]);
        int sizePct = Integer.parseInt(lineFields[3]);
        // field 4 is validated as a number but not used
        Integer.parseInt(lineFields[4]);
        int airSpeedPct = Integer.parseInt(lineFields[5]);

        int minDisembark = Integer.parseInt(lineFields[6]);
        int maxDisembark = Integer.parseInt(lineFields[7]);

        int minEmbark = Integer.parseInt(lineFields[8]);
        int maxEmbark = Integer.parseInt(lineFields[9]);

        int tankSizePct = Integer.parseInt(lineFields[10]);
        int totalMaintenanceNeededPct = Integer.parseInt(lineFields[11]);

        return new AirportAirplaneTemplate(olId, type, modelIndex, sizePct, airSpeedPct, minDisembark, maxDisembark, minEmbark, maxEmbark,
                tankSizePct, totalMaintenanceNeededPct);
    }

    private String[] splitCSV(String lineString) {
        String[] lineFields = null;
        if (lineString != null) {
            // A limit of -1 keeps trailing empty fields, so a line ending in ';' still yields the
            // full field count; for example, a;b; gives three fields.
            lineFields = lineString.split(";", -1);
        }
        return lineFields;
    }

    /**
     * Returns null when no loaded line had this type.
     */
    public AirportAirplaneTemplate getTemplate(AirportAirplaneTemplateType templateType) {
        loadTemplatesIfNeeded();
        return templatesMap.get(templateType);
    }

}
