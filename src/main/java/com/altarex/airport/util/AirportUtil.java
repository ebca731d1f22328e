/*
 * Static helpers for a libGDX airport game, grouped by use: number and time text formatting,
 * random id generation, tick/second conversion at 0.05 s per tick, sizing label text to its bounds
 * by font scale, and breaking toast text into lines. Further groups cover conversion between world
 * coordinates and 100-unit tiles, direction angles and point-to-line distances, letter names for
 * terminal codes, and semicolon CSV splitting. The only shared state is the clock-seeded Random
 * used for ids; every other method works purely on its arguments and on the label or GlyphLayout
 * passed in.
 */
package com.altarex.airport.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.manager.AirportErrorManager;

import java.math.BigInteger;
import java.util.List;
import java.util.Random;

/**
 * Utility set of static functions.
 */

public class AirportUtil {

	/**
	 * Seeded once at class load from the clock and reused by every id generation call.
	 */
	private final static Random rand = new Random(System.currentTimeMillis());
	
	public static String getNumberWithLeadingZeros(final int totalDigits, final int number){
		// Pads with 13 zeros, then keeps the last totalDigits characters, so (4, 7) gives "0007".
		// Extra leading digits are cut, so (2, 123) gives "23", and a totalDigits longer than the
		// padded string throws StringIndexOutOfBoundsException.
		final String numberStr = "0000000000000" + number;
		return numberStr.substring(numberStr.length() - totalDigits,numberStr.length()); 
	}
	
	public static String generateRandomDeviceId(){
		// Each part is a random non-negative 130-bit integer in base 32, at most 26 digits.
		// Leading zero bits make it shorter, so the joined id's length varies.
		final String partA = new BigInteger(130, rand).toString(32);
		final String partB = new BigInteger(130, rand).toString(32);
		final String totalHash = partA + partB;
		return totalHash.toUpperCase();
	}
	
	/**
	 * Converts a float to a string with a given number of representation decimals
	 * @param floatval
	 * @param numDecimalPlaces
	 */
	public static String formatDecimal(float floatval, final int numDecimalPlaces) {
		// Scales the value by 10 per decimal place and truncates rather than rounds, then splits
		// the integer into whole and fractional parts. For example, (3.14159, 2) gives 314, then 3
		// and 14, then "3.14".
		int factMultiplier = 1;
		for (int i=0; i<numDecimalPlaces; i++) {
			factMultiplier*=10;
			floatval*=10f;
		}
		final int valueInt = (int) floatval;
		final int baseIntval = valueInt/factMultiplier;
		final int decimalPlacesValInt = valueInt % factMultiplier;
		// Zero-pads the fractional part so that 5 with two places shows as "05". With zero places
		// the substring is empty and the result ends in ".".
		String decimalPlacesValStr = "0000000000000000" + decimalPlacesValInt;
		decimalPlacesValStr = decimalPlacesValStr.substring(decimalPlacesValStr.length()-numDecimalPlaces);
		return baseIntval + "." + decimalPlacesValStr;
	}
	
	/**
	 * Walks the current thread's stack from the top. Once past a frame whose method name contains
	 * "logHandledException", it records up to four following frames as "File:method<-". It returns
	 * "" if no such frame exists.
	 */
	public static String getCallerMethodName() {
		final StackTraceElement[] stacktrace = Thread.currentThread().getStackTrace();
		
		String callChain = "";
		boolean isNext = false;
		int chainSize = 0;
		for (StackTraceElement fileInfo : stacktrace) {
			if (isNext) {
				callChain += fileInfo.getFileName()+ ":" + fileInfo.getMethodName() + "<-";
				chainSize++;
			}
			// Tested after the append so the fourth frame is still recorded before stopping.
			if (chainSize >= 4) break;
			// The flag is raised after the append check, so the logging frame itself is skipped
			// and recording starts with its caller.
			if (fileInfo.getMethodName().contains("logHandledException")) isNext = true;
		}
		

		if (callChain.length() > 0) callChain = " / Chain : "+ callChain;
		return callChain;
	}
	
	
	/**
	 * Reads the string as fixed-width fields of elemSize characters and parses field number
	 * elemNumber, so ("120345", 2, 1) reads "03" and gives 3. A null or short string or non-digits
	 * are logged and yield 0, which cannot be told apart from a real zero field.
	 */
	public static int getIntFromString(final String sourceString,final int elemSize,final int elemNumber){
		final int startIndex = elemNumber*elemSize;
		final int endIndex = (elemNumber+1)*elemSize;
		
		try {
			final String substring = sourceString.substring(startIndex, endIndex);
			return Integer.parseInt(substring);
		}catch (Exception e) {
			AirportErrorManager.logHandledException("GET_INT_FROM_STRING", e);
		}
		return 0;
	}
	
	public static int convertSecondsToTicks(final float seconds){
		// Uses a fixed 0.05 s per tick, or 20 ticks per second. The cast truncates, so 0.12 s
		// gives 2 ticks.
		return (int)(seconds / 0.05f);
	}
	public static float convertSecondsToTicksFloat(final float seconds,float secondsPerTick){
		return seconds / secondsPerTick;
	}
	public static float convertTicksToSeconds(final int ticks){
		return ticks * 0.05f;
	}

	public static void copyFromToFile(final FileHandle sourceFile, final FileHandle destFile){
		// A missing source is silently ignored, leaving the destination untouched.
		if (sourceFile.exists()){
			sourceFile.copyTo(destFile);
		}
	}

	public static void forceFontScaleToRect(final Label refLabel, final GlyphLayout glyphLayout){
		if (refLabel.getText().length == 0) return;
		if (refLabel.getWidth() == 0 || refLabel.getHeight() == 0){
			Gdx.app.log(AirportUtil.class.getName(),  "forceFontScaleToRect: ERROR zero width/height");
			return;
		}
		// Measures the text with the style's font so it can be compared against the label box.
		glyphLayout.setText(refLabel.getStyle().font, refLabel.getText());

		float fontScale = refLabel.getHeight() / glyphLayout.height;
		// Takes the smaller of the height and width ratios so the text fits both. For a 200x50 box
		// and text measuring 400x25, the ratios are 2 and 0.5, so the scale becomes 0.5.
		if ((refLabel.getWidth() / glyphLayout.width) < fontScale) fontScale = (refLabel.getWidth() / glyphLayout.width);
		refLabel.setFontScale(fontScale);
	}
	
	/**
	 * Runs the same computation as forceFontScaleToRect but returns the scale instead of applying
	 * it. It returns 1 for empty text or a zero-size label.
	 */
	public static float getFontScaleToRect(final Label refLabel, final GlyphLayout glyphLayout){
		if (refLabel.getText().length == 0) return 1f;
		if (refLabel.getWidth() == 0 || refLabel.getHeight() == 0){
			Gdx.app.log(AirportUtil.class.getName(),  "getFontScaleToRect: ERROR zero width/height");
			return 1f;
		}
		glyphLayout.setText(refLabel.getStyle().font, refLabel.getText());

		float fontScale = refLabel.getHeight() / glyphLayout.height;
		if ((refLabel.getWidth() / glyphLayout.width) < fontScale) fontScale = (refLabel.getWidth() / glyphLayout.width);
		return fontScale;
	}
	
	public static float getSizeOfText(final Label refLabel, final GlyphLayout glyphLayout){
		if (refLabel.getText().length == 0) return 0; 
		glyphLayout.setText(refLabel.getStyle().font, refLabel.getText());
		// Width at the label's horizontal font scale.
		return glyphLayout.width * refLabel.getFontScaleX();
	}
	
	public static void forceFontScaleToRectWithWrap(final Label refLabel, final GlyphLayout glyphLayout){
		if (refLabel.getText().length == 0) return;
		// Wraps at the label width, centred, so the height then reflects the number of wrapped
		// lines.
		glyphLayout.setText(refLabel.getStyle().font, refLabel.getText(), Color.WHITE, refLabel.getWidth(), Align.center, true);

		float fontScale = refLabel.getFontScaleX();
		// Shrinks only when the wrapped text reaches 90% of the label height. For height 100 and a
		// layout of 120, the scale becomes 90/120 = 0.75; otherwise the current scale is kept.
		if ((glyphLayout.height) >= (refLabel.getHeight() * 0.9f)) fontScale = (refLabel.getHeight() * 0.9f) / (glyphLayout.height);
		refLabel.setFontScale(fontScale);
	}
	
	public static int countNumberOfLines(final String toastText) {
		int numberOfLines = 1;

		// Skips the last character so a trailing newline adds no line: "a\nb" counts 2, "a\n"
		// counts 1, and "" counts 1.
		for (int i=0; i<toastText.length()-1; i++) {
			if (toastText.charAt(i) == '\n') numberOfLines++;
		}
		return numberOfLines;
	}
	
	
	public static String buildStringWithCommaFromList(final List<Integer> elemsList){
		final StringBuilder elemsString = new StringBuilder();
		// [1, 2, 3] gives "1,2,3"; an empty list gives "".
		for (int i=0; i<elemsList.size(); i++){
			final int elem = elemsList.get(i);
			elemsString.append(elem);
			if (i < (elemsList.size()-1)) elemsString.append(",");
		}
		return elemsString.toString();
	}
	

	public static float getHeightToWidthRatio(final TextureRegion atlasRegion) {
		// 1f forces float division instead of integer division.
		return (1f * atlasRegion.getRegionHeight()) / atlasRegion.getRegionWidth();
	}

	
	public static String getToastTextSplitted(String toastText) {
		int lastBreakIndex = 0;
		// Replaces a space with a newline once at least 38 characters have passed since the last
		// break. The length never changes, so indices stay valid. The last four characters are
		// never checked, and newlines already in the input do not reset the count.
		for (int i=0; i<toastText.length()-4; i++) {
			if ((i - lastBreakIndex) >= 38 && toastText.charAt(i) == ' ') {
				String firstPart = toastText.substring(0, i);
				String secondPart = toastText.substring(i + 1, toastText.length());
				toastText = firstPart + "\n" + secondPart;
				lastBreakIndex = i;
			}
		}
		return toastText;
	}
	
	
	//AI & Movement Utility Functions
	public static int convertWorldPosToTileCol(final float worldPosCenterX, final float worldPosCenterY){
		// Tiles are 100 world units wide, so x = 250 gives column 2. The int cast truncates toward
		// zero, so -50 also maps to 0. The Y argument is unused.
		return (((int) worldPosCenterX) / 100); //X begins in 0
	}
	public static int convertWorldPosToTileLine(final float worldPosCenterX, final float worldPosCenterY) {
		return (((int) worldPosCenterY) / 100); //Y begins in 0
	}
	public static float convertTileToWorldCenterX(int worldTileLine, int worldPosCol){
		// Returns the tile centre, so column 2 gives 250.
		return (worldPosCol + 0.5f) * 100f;
	}
	
	public static float convertTileToWorldCenterY(int worldTileLine, int worldTileCol){
		return (worldTileLine + 0.5f) * 100f;
	}
	
	public static float convertAngleToFactorX(final float directionAngle){
		// The angle is in degrees. The result is the X component of a unit vector, so 0 gives 1
		// and 90 gives about 0.
		return (float) Math.cos(Math.toRadians(directionAngle));
	}
	
	public static float convertAngleToFactorY(final float directionAngle){
		return (float) Math.sin(Math.toRadians(directionAngle));
	}
	
	public static float getDirectionAngleFromSegment(float worldStartPosX, float worldStartPosY, float worldEndPosX, float worldEndPosY){
		float directionAngle = 0;

		final float deltaX = worldEndPosX - worldStartPosX;
		final float deltaY = worldEndPosY - worldStartPosY;

		// Axis-aligned cases are set exactly rather than through atan2. Identical start and end
		// points fall into the deltaX branch with deltaY not positive and give 270.
		if (deltaX == 0){
			if (deltaY > 0){
				directionAngle = 90;
			}else{
				directionAngle = 270;
			}
		}else if (deltaY == 0){
			if (deltaX > 0){
				directionAngle = 0;
			}else{
				directionAngle = 180;
			}
		}else{
			try{
				directionAngle = (float) Math.toDegrees(Math.atan2(deltaY, deltaX) );
			}catch (Exception e) {
				e.printStackTrace();
			}
			// atan2 returns -180 to 180 degrees, so negatives are shifted into [0, 360): a delta
			// of (1, -1) gives -45, which becomes 315.
			if (directionAngle < 0) directionAngle += 360;
		}
		return directionAngle;
	}
	

	/**
	 * Dot product of A→B with B→P. A positive value means P lies past B, beyond the segment's end.
	 */
	private static double dotProduct(float x1, float y1, float x2, float y2, float pointX, float pointY) {
	    float d1X = x2 - x1;
	    float d1Y = y2 - y1;
	    float d2X = pointX - x2;
	    float d2Y = pointY - y2;
	    
	    final double dot = (d1X * d2X) + (d1Y * d2Y);

	    return dot;
	}
	
	/**
	 * Cross product of A→B with A→P. Divided by |AB| it gives the signed perpendicular distance
	 * from P to line AB.
	 */
	private static double crossProduct(float x1, float y1, float x2, float y2, float pointX, float pointY) {
	    float d1X = x2 - x1;
	    float d1Y = y2 - y1;
	    float d2X = pointX - x1;
	    float d2Y = pointY - y1;
	    
	    final double cross = (d1X * d2Y) - (d1Y * d2X);

	    return cross;
	}
	private static double distanceFromPointAtoB(final float x1, final float y1, final float x2, final float y2) {
		final float diffX = x1 - x2;
		final float diffY = y1 - y2;
		return Math.sqrt((diffX * diffX) + (diffY * diffY));
	}
	
	/**
	 * For A(0,0), B(10,0), P(5,4), the cross product is 40 over length 10, giving 4. For P(13,4)
	 * with isSegment set, the dot product is 30 > 0, so the distance to B, 5, is returned instead.
	 */
	public static double pointToSegmentDistance(float x1, float y1, float x2, float y2, float pointX, float pointY, boolean isSegment) {
	    final double dist = crossProduct(x1,y1,x2,y2, pointX, pointY)/distanceFromPointAtoB(x1,y1, x2, y2);
	    if(isSegment){
	        if(dotProduct(x1, y1, x2, y2, pointX, pointY) > 0){
	            return distanceFromPointAtoB(x2, y2, pointX, pointY);
	        }

	        // Swapping the endpoints tests whether P lies before A.
	        if(dotProduct(x2, y2, x1, y1, pointX, pointY) > 0){
	            return distanceFromPointAtoB(x1, y1, pointX, pointY);
	        }
	    }
	    return Math.abs(dist);
	}
	
	public static double pointToLineDistance(float x1, float y1, float x2, float y2, float xteste, float yteste){
		final double normalLength = Math.sqrt( (x2-x1)*(x2-x1)+(y2-y1)*(y2-y1) );
		// A zero-length line returns 0 rather than dividing by zero.
		if (normalLength == 0) return 0;
		return Math.abs((xteste-x1)*(y2-y1)-(yteste-y1)*(x2-x1))/normalLength;
	}
	


	/**
	 * Produces spreadsheet-style letter names: 1→A, 26→Z, 27→AA, 52→AZ, 53→BA. Codes of zero or
	 * below are logged and return "".
	 */
	public static String convertHeavyTerminalCodeToName(final int terminalCode) {
		if (terminalCode <= 0){
			Gdx.app.log(AirportUtil.class.getName(),  "convertTerminalCodeToName: ERROR!! terminalCode 0!!");
			return "";
		}else{
			String terminalName = "";

			// Subtracting 1 first makes 26 map to Z rather than carry into a prefix letter.
			final int prefixLetterNumber = (terminalCode - 1) / 26;
			//Only transcends to double digit for too much terminals
			if (prefixLetterNumber > 0) terminalName = convertHeavyTerminalCodeToName(prefixLetterNumber);

			final int suffixLetterNumber = (((terminalCode - 1) % 26) + 1);
			final char suffixLetterChar = (char) (suffixLetterNumber + 64); //1 maps to 'A' (ascii 65)
			terminalName = terminalName + String.valueOf(suffixLetterChar);

			return terminalName;
		}

	}


	public static float calculateDistance(float destX, float destY, float startX, float startY) {
		// Euclidean distance; the arguments are given destination first, then start.
		final float deltaX = Math.abs(startX - destX);
		final float deltaY = Math.abs(startY - destY);

		return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
	}
	
	public static float calculateManhattanDistance(float destX, float destY, float startX, float startY) {
		return Math.abs(destX - startX) + Math.abs(destY - startY);
	}


	public static String formatMinutesSecondsString(int timeSeconds) {
		String result = timeSeconds + "s";

		// Times under 90 s stay in seconds, such as "75s". From 90 s minutes are used: 90 gives
		// "1min 30s" and 120 gives "2min".
		if (timeSeconds > 89) {
			final int durationMinutes = timeSeconds / 60;

			final int durationSeconds = timeSeconds % 60;
			String durationSecondsString = " " + durationSeconds + "s";
			if (durationSeconds == 0) durationSecondsString = "";

			result = durationMinutes + "min" + durationSecondsString;
		}

		return result;

	}



	public static String[] splitCSV(final String line){
        // The limit -1 keeps trailing empty fields, so "a;;b;" gives ["a", "", "b", ""]. A null
        // line returns null.
        return line == null ? null : line.split(";", -1);
    }
}
