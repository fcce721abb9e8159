/* Example host: a stand-in for the program that embeds the schedulability display and hands it its data. */
package edu.belsavel.schedulability.example;

import edu.belsavel.schedulability.model.StAngleRange;
import edu.belsavel.schedulability.model.StConstraintDescription;
import edu.belsavel.schedulability.model.StDoubleConstraintSchedulingWindows;
import edu.belsavel.schedulability.model.StDoubleSchedulingWindow;
import edu.belsavel.schedulability.model.StDoubleSchedulingWindows;
import edu.belsavel.schedulability.model.StDoubleVisitSchedulingWindows;
import edu.belsavel.schedulability.model.StModelException;
import edu.belsavel.schedulability.model.StSchedulabilityAncillaryData;
import edu.belsavel.schedulability.model.StSchedulabilityRollReportData;
import edu.belsavel.schedulability.model.StSchedulabilityVisitResults;
import edu.belsavel.utilities.diagnostics.Diagnostic;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a visits file: one item a line, fields separated by blanks, blank lines and lines starting with '#'
 * ignored; dates are UT, as 2024-03-01 or 2024-03-01T06:30.
 * <pre>
 * group   ID [PARENT-GROUP-ID]
 * visit   NUMBER ID NAME [GROUP-ID|- [START|- [END]]]
 * window  CONSTRAINT START END VALUE [FROM-TO ...]   a window of one of the visit's constraints, angles in degrees
 * total   START END VALUE [FROM-TO ...]              a window of the visit's own total (at least one per visit)
 * plan    START END                                  the visit's plan window
 * comment TEXT                                       a comment on the visit
 * roll    CONSTRAINT TARGET PREFIX UNITS             a roll report drawn from a constraint given above
 * </pre>
 * The lines after a visit line belong to that visit. The windows of one constraint (or of the total) come in
 * time order; a gap between two of them counts as a window of value 0.
 */
public final class StVisitsFileReader {

    /**
     * Visits by id that the reader reuses instead of creating.
     */
    private final Map<String, StExampleVisit> fKnownVisits;
    /**
     * A group must be declared before any line names it; a later group line with the same id
     * replaces the map entry.
     */
    private final Map<String, StExampleVisitGroup> fGroups = new HashMap<>();
    /**
     * A LinkedHashMap, so the results come back in the order visits were first read.
     */
    private final Map<StExampleVisit, StSchedulabilityVisitResults> fResults = new LinkedHashMap<>();
    /**
     * Counts every line, blank and comment lines included, so error messages give the line's place
     * in the file.
     */
    private int fLine = 0;
    /** The visit being read, its line and its windows so far. */
    private StExampleVisit fVisit = null;
    /**
     * Kept so an error found only when the visit ends names the visit's own line.
     */
    private int fVisitLine = 0;
    private Map<String, StDoubleConstraintSchedulingWindows> fConstraints = null;
    private StDoubleSchedulingWindows fTotal = null;
    private StSchedulabilityAncillaryData fRollReport = null;

    private StVisitsFileReader(Map<String, StExampleVisit> iKnownVisits) {
        fKnownVisits = iKnownVisits;
    }

    /**
     * Reads a visits file.
     *
     * @param iFile the file
     * @param iKnownVisits visits by id that are taken as they are instead of being made again (their plan
     *        window and comments are read anew)
     * @return each visit of the file, in file order, with the windows it is given
     * @throws IOException when the file can't be read or a line is malformed; the message names the line
     */
    public static Map<StExampleVisit, StSchedulabilityVisitResults> read(File iFile,
            Map<String, StExampleVisit> iKnownVisits) throws IOException {
        // A new reader for each call, so no state carries over between reads.
        StVisitsFileReader lReader = new StVisitsFileReader(iKnownVisits);
        try {
            for (String lLine : Files.readAllLines(iFile.toPath())) {
                // Incremented before blank and comment lines are skipped, so the count stays in
                // step with the file.
                lReader.fLine++;
                lLine = lLine.trim();
                if (!lLine.isEmpty() && !lLine.startsWith("#")) {
                    lReader.readLine(lLine);
                }
            }
            // Only a following visit line ends the visit before it, so the last visit is ended
            // here.
            lReader.endVisit();
        } catch (RuntimeException | StModelException lException) {
            throw new IOException(iFile + ", line " + lReader.fLine + ": " + lException.getMessage(), lException);
        }
        return lReader.fResults;
    }

    private void readLine(String iLine) throws StModelException {
        // The line is already trimmed, so splitting on runs of blanks gives no empty first field.
        String[] lFields = iLine.split("\\s+");
        // Only group and visit lines may come before the first visit; group lines may also appear
        // between visits.
        if (!lFields[0].equals("group") && !lFields[0].equals("visit") && fVisit == null) {
            throw new IllegalArgumentException("'" + lFields[0] + "' line before any visit line");
        }
        switch (lFields[0]) {
        case "group":
            count(lFields, 2, 3);
            // The parent is looked up at once, so it must be declared on an earlier line.
            fGroups.put(lFields[1], new StExampleVisitGroup(lFields[1], group(lFields, 2)));
            break;
        case "visit":
            count(lFields, 4, 7);
            // The previous visit is finished before fVisit is replaced.
            endVisit();
            // Looked up by the ID field (the third), so a known visit keeps its number, name,
            // group and dates.
            fVisit = fKnownVisits.get(lFields[2]);
            if (fVisit == null) {
                // A START of "-" gives no start date.
                fVisit = new StExampleVisit(Integer.parseInt(lFields[1]), lFields[2], lFields[3], group(lFields, 4),
                        lFields.length > 5 && !lFields[5].equals("-") ? date(lFields[5]) : null,
                        lFields.length > 6 ? date(lFields[6]) : null);
            }
            // Reset so a reused visit keeps only the plan window and comments that this read gives
            // it.
            fVisit.fPlanWindows = null;
            fVisit.fComments.clear();
            fVisitLine = fLine;
            // A LinkedHashMap keeps the constraints in the order they first appear.
            fConstraints = new LinkedHashMap<>();
            fTotal = new StDoubleSchedulingWindows();
            fRollReport = null;
            break;
        case "window":
            // At least type, constraint, start, end and value; any further fields are angle
            // ranges.
            count(lFields, 5, Integer.MAX_VALUE);
            if (!fConstraints.containsKey(lFields[1])) {
                // The first window of a constraint creates that constraint, with empty description
                // arrays.
                fConstraints.put(lFields[1], new StDoubleConstraintSchedulingWindows(
                        new StConstraintDescription(lFields[1], new String[0], new String[0])));
            }
            // Fields from the third on hold start, end, value and angles.
            addWindow(fConstraints.get(lFields[1]), lFields, 2);
            break;
        case "total":
            count(lFields, 4, Integer.MAX_VALUE);
            // A total line has no constraint field, so its fields start at the second.
            addWindow(fTotal, lFields, 1);
            break;
        case "plan":
            count(lFields, 3, 3);
            // A single window of value 1.0 from START, with END as its latest date; a second plan
            // line replaces the first.
            fVisit.fPlanWindows = new StDoubleSchedulingWindows();
            fVisit.fPlanWindows.add(date(lFields[1]), 1.0);
            fVisit.fPlanWindows.setLatestDate(date(lFields[2]));
            break;
        case "comment":
            // Keeps all the text after the keyword, inner spacing included, unlike the split
            // fields.
            fVisit.fComments.add(iLine.substring("comment".length()).trim());
            break;
        case "roll":
            count(lFields, 5, 5);
            // The constraint must already have a window in this visit; only the last roll line of
            // a visit is kept.
            StDoubleConstraintSchedulingWindows lConstraint = fConstraints.get(lFields[1]);
            if (lConstraint == null) {
                throw new IllegalArgumentException("no windows of constraint " + lFields[1] + " above this line");
            }
            // TARGET, PREFIX and UNITS are the third, fourth and fifth fields.
            fRollReport = new StSchedulabilityAncillaryData("Roll Report", null, null,
                    new StSchedulabilityRollReportData(fVisit, fVisit.getStName() + " " + lFields[1] + " Roll Report",
                            null, lFields[2], null, null, lFields[3], lFields[4], lConstraint));
            break;
        default:
            throw new IllegalArgumentException("unknown line type '" + lFields[0] + "'");
        }
    }

    /** Ends the visit being read by making its windows and results. */
    private void endVisit() throws StModelException {
        if (fVisit == null) {
            // Nothing to end before the first visit line, or for a file with no visits.
            return;
        }
        // A visit with no total line has no latest date; the line counter is set back so the
        // message names the visit line.
        if (fTotal.getLatestDate() == null) {
            fLine = fVisitLine;
            throw new IllegalArgumentException("visit " + fVisit.getStId() + " has no total window");
        }
        StDoubleVisitSchedulingWindows lWindows = new StDoubleVisitSchedulingWindows(fVisit, fConstraints.values());
        // The total's windows, including any gap windows of value 0, are copied into the visit's
        // windows.
        for (Object lWindow : fTotal.getSchedulingWindows()) {
            StDoubleSchedulingWindow lTotalWindow = (StDoubleSchedulingWindow) lWindow;
            lWindows.add(lTotalWindow.getStartingDate(), (Double) lTotalWindow.getSchedulingValue(),
                    lTotalWindow.getAngleRanges());
        }
        lWindows.setLatestDate(fTotal.getLatestDate());
        // Results from the file always carry an empty diagnostics array, and carry ancillary data
        // only when there is a roll report.
        fResults.put(fVisit, new StSchedulabilityVisitResults(fVisit, lWindows, new Diagnostic[0],
                fRollReport == null ? null : new StSchedulabilityAncillaryData[] {fRollReport}));
    }

    /** Adds the window given by the fields from iFirst on: start, end, value and angle ranges. */
    private static void addWindow(StDoubleSchedulingWindows iWindows, String[] iFields, int iFirst)
            throws StModelException {
        Date lStart = date(iFields[iFirst]);
        // The value is parsed before the angles, and the end date is parsed only after the window
        // is added.
        Double lValue = Double.valueOf(iFields[iFirst + 2]);
        List<StAngleRange> lAngleRanges = new ArrayList<>();
        for (int i = iFirst + 3; i < iFields.length; i++) {
            // Split on '-', so a range such as "30-90" gives 30 to 90, while "-10-20" splits into
            // three parts and is rejected.
            String[] lAngles = iFields[i].split("-");
            if (lAngles.length != 2) {
                throw new IllegalArgumentException("angle range '" + iFields[i] + "' is not FROM-TO");
            }
            lAngleRanges.add(new StAngleRange(Double.valueOf(lAngles[0]), Double.valueOf(lAngles[1])));
        }
        Date lLatest = iWindows.getLatestDate();
        // A gap becomes a window of value 0: if one window ends at 06:00 and the next starts at
        // 08:00, a 0 window starts at 06:00. Touching or overlapping windows add none.
        if (lLatest != null && lLatest.before(lStart)) {
            iWindows.add(lLatest, 0.0, new ArrayList<>());
        }
        iWindows.add(lStart, lValue, lAngleRanges);
        // The window's end becomes the latest date, which the next window checks for a gap.
        iWindows.setLatestDate(date(iFields[iFirst + 1]));
    }

    /** Returns the group named by field iIndex, or null when there is no such field or it is "-". */
    private StExampleVisitGroup group(String[] iFields, int iIndex) {
        // A missing field or "-" means no group; any other id must already be known.
        if (iFields.length <= iIndex || iFields[iIndex].equals("-")) {
            return null;
        }
        StExampleVisitGroup lGroup = fGroups.get(iFields[iIndex]);
        if (lGroup == null) {
            throw new IllegalArgumentException("unknown group " + iFields[iIndex]);
        }
        return lGroup;
    }

    private static void count(String[] iFields, int iMin, int iMax) {
        // Both bounds are inclusive.
        if (iFields.length < iMin || iFields.length > iMax) {
            throw new IllegalArgumentException("wrong number of fields for '" + iFields[0] + "'");
        }
    }

    private static Date date(String iText) {
        // A ten-character date gets T00:00 appended, so a date alone means midnight; the result is
        // read as UTC.
        return Date.from(LocalDateTime.parse(iText.length() == 10 ? iText + "T00:00" : iText).toInstant(ZoneOffset.UTC));
    }
}
