/*
 * Lays out the active-effect icons as a column resting on the bottom bar, with a text overlay to
 * its right for the icon under the finger. Each call to update refreshes progress, rebuilds the
 * icons when the match's isPendingRebuildActivePostcardsOnHud flag is set, and refreshes the
 * overlay. Touch down and drag hit-test the icons and show the overlay with the effect's title.
 * Holding on the same icon for more than 600 ms grows the overlay to add the description, and
 * touch up hides it. The overlay state lives in lastShowOverlayEffectIcon and
 * lastShowOverlayForCurrentIconMs.
 */
package com.altarex.airport.screen.match.hudbars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportActivePostcard;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.type.AirportHudActiveEffectType;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

public class AirportHudActiveEffectsBar extends Group {

    /**
     * Holds the pointer triangle, background and both labels, and is positioned in the bar's
     * coordinates.
     */
    private final Group postcardInfoOverlayGroup;
    private final Image postcardInfoOverlayCornerTriangle;
    private final Image postcardInfoOverlayBkg;
    private final Label postcardInfoOverlayNameLabel;
    private final Label postcardInfoOverlayDescriptionLabel;

    private final AirportScreenMatch screenMatch;
    private final AirportGame airportGame;
    private final AirportCurrentMatch currentMatch;
    private final AirportHudBottomBar bottomBar;
    private final Image bkgImage;

    /**
     * Icons in stacking order, bottom first; also the list that touches are hit-tested against.
     */
    private final List<AirportHudActiveEffectBaseIcon> activeEffectsIcons = new ArrayList<>();

    /**
     * The icon the overlay currently describes, or null while it is hidden.
     */
    private AirportHudActiveEffectBaseIcon lastShowOverlayEffectIcon = null;
    /**
     * When the finger first reached the current icon; 0 means no overlay, which keeps
     * isShowingDescription false.
     */
    private long lastShowOverlayForCurrentIconMs = 0L;
    /**
     * Time of the last periodic overlay refresh; it starts at 0, so the first check passes.
     */
    private long lastCheckUpdateOverlayMs;

    public AirportHudActiveEffectsBar(final AirportScreenMatch screenMatchParam, final AirportGame airportGameParam,
                                      final AirportCurrentMatch currentMatchParam, final AirportHudBottomBar bottomBarParam) {
        this.screenMatch = screenMatchParam;
        this.airportGame = airportGameParam;
        this.currentMatch = currentMatchParam;
        this.bottomBar = bottomBarParam;

        // The width, 8.5% of the screen width, is also every icon's width; the 30% height is
        // replaced by update once icons exist.
        this.setSize(screenMatch.getScreenWidth() * 0.085f, screenMatch.getScreenHeight() * 0.3f);
        this.setY(bottomBar.getTop());

        this.setTouchable(Touchable.enabled);
        // touchDown returns true so scene2d keeps delivering the drag and up events of the same
        // touch to this listener.
        this.addListener(new InputListener() {
            @Override public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                showOrHideInfoOverlay(x, y);
                return true;
            }

            @Override public void touchDragged(final InputEvent event, final float x, final float y, final int pointer) {
                showOrHideInfoOverlay(x, y);
            }

            @Override public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                hideInfoOverlay();
            }
        });

        //region bkg image
        bkgImage = new Image(airportGame.texManager.commonWhiteSquare);
        // Invisible backing image whose height update keeps equal to the bar's.
        bkgImage.setSize(getWidth(), getHeight());
        bkgImage.setVisible(false);
        this.addActor(bkgImage);
        //endregion

        //region overlay group and bkg
        postcardInfoOverlayGroup = new Group();
        // Placed to the right of the bar with a gap of 0.3 bar widths. For example, a 1000-wide
        // screen gives an 85-wide bar and puts the overlay at x 110.5, 770 wide and 40 high.
        postcardInfoOverlayGroup.setX(getWidth() * 1.3f);
        postcardInfoOverlayGroup.setSize(screenMatch.getScreenWidth() * 0.77f, getInfoOverlayHeight(false));
        this.addActor(postcardInfoOverlayGroup);

        // The triangle is 45% of the overlay height, with its width kept in texture proportion. It
        // sits at -0.99 of its width, so it overlaps the background by 1% of its width.
        final TextureAtlas.AtlasRegion triangleTex = airportGame.texManager.matchHudNewHintAnchorTriangleLeft;
        final float triangleCornerHeight = postcardInfoOverlayGroup.getHeight() * 0.45f;
        final float triangleCornerWidth = triangleCornerHeight / AirportUtil.getHeightToWidthRatio(triangleTex);

        postcardInfoOverlayCornerTriangle = new Image(triangleTex);
        postcardInfoOverlayCornerTriangle.setSize(triangleCornerWidth, triangleCornerHeight);
        postcardInfoOverlayCornerTriangle.setOrigin(Align.center);
        postcardInfoOverlayCornerTriangle.setX(-0.99f * triangleCornerWidth);
        postcardInfoOverlayCornerTriangle.setY(postcardInfoOverlayGroup.getHeight() * 0.3f);
        postcardInfoOverlayGroup.addActor(postcardInfoOverlayCornerTriangle);

        postcardInfoOverlayBkg = new Image(airportGame.texManager.commonWhiteSquare);
        postcardInfoOverlayBkg.setSize(postcardInfoOverlayGroup.getWidth(), postcardInfoOverlayGroup.getHeight());
        postcardInfoOverlayBkg.setColor(Color.valueOf("cde3ed"));
        postcardInfoOverlayGroup.addActor(postcardInfoOverlayBkg);
        //endregion

        //region overlay name label
        final Label.LabelStyle postcardInfoOverlayLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE);
        // The style's white font colour is multiplied by the actor colour set next, so the text
        // draws black.
        postcardInfoOverlayNameLabel = new Label("", postcardInfoOverlayLabelStyle);
        postcardInfoOverlayNameLabel.setColor(Color.BLACK);

        // Sized for the title-only height; showInfoOverlay moves it to the top when the
        // description is shown.
        postcardInfoOverlayNameLabel.setSize(postcardInfoOverlayGroup.getWidth() * 0.9f, getInfoOverlayHeight(false) * 0.6f);
        postcardInfoOverlayNameLabel.setX(postcardInfoOverlayGroup.getWidth() * 0.5f - postcardInfoOverlayNameLabel.getWidth() * 0.5f);
        postcardInfoOverlayNameLabel.setY(postcardInfoOverlayGroup.getHeight() * 0.5f - postcardInfoOverlayNameLabel.getHeight() * 0.5f);
        postcardInfoOverlayNameLabel.setAlignment(Align.center);
        AirportGame.getInstance().setLabelMaximumFontScale(postcardInfoOverlayNameLabel, 1.4f);
        postcardInfoOverlayGroup.addActor(postcardInfoOverlayNameLabel);
        //endregion

        //region overlay description label
        final Label.LabelStyle postcardInfoOverlayDescriptionLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular,
                Color.WHITE);
        postcardInfoOverlayDescriptionLabel = new Label("", postcardInfoOverlayDescriptionLabelStyle);
        postcardInfoOverlayDescriptionLabel.setColor(Color.BLACK);

        // Sized for the taller description height and left at Y 0, so it fills the bottom of the
        // expanded overlay. Wrapping keeps long text within 90% of the width.
        postcardInfoOverlayDescriptionLabel.setSize(postcardInfoOverlayGroup.getWidth() * 0.9f, getInfoOverlayHeight(true) * 0.6f);
        postcardInfoOverlayDescriptionLabel.setX(postcardInfoOverlayGroup.getWidth() * 0.5f - postcardInfoOverlayDescriptionLabel.getWidth() * 0.5f);
        postcardInfoOverlayDescriptionLabel.setAlignment(Align.center);
        postcardInfoOverlayDescriptionLabel.setWrap(true);
        postcardInfoOverlayDescriptionLabel.setFontScale(airportGame.baseFontScale * 0.99f);
        postcardInfoOverlayGroup.addActor(postcardInfoOverlayDescriptionLabel);
        //endregion

        hideInfoOverlay();
    }

    /**
     * The title-only height is 4% of the screen width, and with a description it is 4.5 times
     * that, e.g. 40 and 180 on a 1000-wide screen.
     */
    private float getInfoOverlayHeight(final boolean showingDescription) {
        float initialHeight = screenMatch.getScreenWidth() * 0.040f;
        if (showingDescription) {
            initialHeight = initialHeight * 4.5f;
        }
        return initialHeight;
    }

    /**
     * Resetting the timestamp also means the next overlay starts title-only and restarts the 600
     * ms wait.
     */
    protected void hideInfoOverlay() {
        postcardInfoOverlayGroup.setVisible(false);
        lastShowOverlayEffectIcon = null;
        lastShowOverlayForCurrentIconMs = 0L;
    }

    /**
     * Restarts the description timer only when the icon changes, so dragging within one icon keeps
     * counting while sliding to another starts over. The group and background are resized before Y
     * is computed from the new height.
     */
    private void showInfoOverlay(final AirportHudActiveEffectBaseIcon refIcon) {
        if (refIcon != lastShowOverlayEffectIcon) {
            lastShowOverlayEffectIcon = refIcon;
            lastShowOverlayForCurrentIconMs = System.currentTimeMillis();
        }

        postcardInfoOverlayNameLabel.setText(refIcon.getEffectInfoTitle());
        AirportGame.getInstance().setLabelMaximumFontScale(postcardInfoOverlayNameLabel, 1.2f);
        postcardInfoOverlayGroup.setHeight(getInfoOverlayHeight(isShowingDescription()));
        postcardInfoOverlayBkg.setHeight(getInfoOverlayHeight(isShowingDescription()));
        postcardInfoOverlayDescriptionLabel.setVisible(isShowingDescription());
        postcardInfoOverlayCornerTriangle.setY(postcardInfoOverlayGroup.getHeight() * 0.3f);
        // Vertically centred on the icon but never below 5. An icon at Y 0 and 102 high with a
        // 180-high overlay gives 51 - 90 = -39, which is raised to 5.
        postcardInfoOverlayGroup.setY(Math.max(refIcon.getY() + refIcon.getHeight() * 0.5f - postcardInfoOverlayGroup.getHeight() * 0.5f,
                5.0f));
        postcardInfoOverlayGroup.setVisible(true);

        // The description text is fetched only once it is shown, and the title then moves to the
        // top of the taller overlay.
        if (isShowingDescription()) {
            postcardInfoOverlayDescriptionLabel.setText(refIcon.getEffectInfoDescription());
            postcardInfoOverlayDescriptionLabel.setFontScale(airportGame.baseFontScale * 0.99f);
            postcardInfoOverlayNameLabel.setY(postcardInfoOverlayGroup.getHeight() - postcardInfoOverlayNameLabel.getHeight() * 1.06f);
        } else {
            postcardInfoOverlayNameLabel.setY(postcardInfoOverlayGroup.getHeight() * 0.5f - postcardInfoOverlayNameLabel.getHeight() * 0.5f);
        }
    }

    private boolean isShowingDescription() {
        // True once more than 600 ms have passed since the finger reached the current icon.
        return lastShowOverlayForCurrentIconMs > 0 && lastShowOverlayForCurrentIconMs + 600 < System.currentTimeMillis();
    }

    /**
     * x and y are in the bar's coordinates, like the icon positions. Edges count as hits and the
     * first matching icon wins. Returns false only when no icon was hit and no overlay was
     * showing; the listener ignores the result.
     */
    protected boolean showOrHideInfoOverlay(final float x, final float y) {
        boolean hadTouchedAnything = true;

        boolean foundIcon = false;
        for (final AirportHudActiveEffectBaseIcon activeEffectIcon : activeEffectsIcons) {
            if (!(x < activeEffectIcon.getX() || y < activeEffectIcon.getY() || x > activeEffectIcon.getRight() || y > activeEffectIcon.getTop())) {
                foundIcon = true;
                showInfoOverlay(activeEffectIcon);
                break;
            }
        }

        if (!foundIcon) {
            if (lastShowOverlayEffectIcon != null) {
                hideInfoOverlay();
            } else {
                hadTouchedAnything = false;
            }
        }

        return hadTouchedAnything;
    }

    public void update() {
        // In the airport viewing mode the bar is hidden and nothing else is updated.
        if (currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
            this.setVisible(false);
        } else {
            // Progress runs first because it may set the rebuild flag, which the rebuild then
            // consumes in the same call, before the overlay refresh.
            updateActivePostcardProgress();
            rebuildActivePostcardsIconsIfNeeded();
            updateOverlayWithDescriptionIfNeeded();

            this.setVisible(activeEffectsIcons.size() > 0);
            this.setY(bottomBar.getTop());

            if (this.isVisible()) {
                // All icons share the bar's width and so the same height. The column height is
                // therefore count × first height × 1.04, e.g. 3 icons 102 high give 318.24.
                this.setHeight(activeEffectsIcons.get(0).getHeight() * (float)activeEffectsIcons.size() * 1.04f);
                bkgImage.setHeight(getHeight());
            }
        }
    }

    /**
     * Touch events stop while the finger is held still, so this re-shows the overlay at most every
     * 300 ms. That is what lets the description appear after 600 ms and keeps the texts current.
     */
    private void updateOverlayWithDescriptionIfNeeded() {
        if (lastShowOverlayForCurrentIconMs <= 0 || lastShowOverlayEffectIcon == null || !postcardInfoOverlayGroup.isVisible()) {
            return;
        }

        final long currentMs = System.currentTimeMillis();
        if (lastCheckUpdateOverlayMs + 300 > currentMs) {
            return;
        }
        lastCheckUpdateOverlayMs = currentMs;
        showInfoOverlay(lastShowOverlayEffectIcon);
    }

    /**
     * Stops at the first expired icon and flags a rebuild; icons after it skip their progress
     * update for this call.
     */
    private void updateActivePostcardProgress() {
        for (final AirportHudActiveEffectBaseIcon activeEffectIcon : activeEffectsIcons) {
            if (activeEffectIcon.isEffectExpired()) {
                airportGame.currentMatch.isPendingRebuildActivePostcardsOnHud = true;
                break;
            }
            activeEffectIcon.updateProgressFactor();
        }
    }

    /**
     * Removes every icon and recreates them from the match state. They are grouped in the
     * declaration order of the effect type enum and stacked upward from Y 0.
     */
    private void rebuildActivePostcardsIconsIfNeeded() {
        if (airportGame.currentMatch.isPendingRebuildActivePostcardsOnHud) {
            airportGame.currentMatch.isPendingRebuildActivePostcardsOnHud = false;

            for (final AirportHudActiveEffectBaseIcon activePostcardIcon : activeEffectsIcons) {
                activePostcardIcon.remove();
            }
            activeEffectsIcons.clear();

            // Kept as an int, so each compound += truncates. Heights of 102 give steps of 106.08
            // and positions 0, 106, 212.
            int lastIconPosY = 0;
            for(final AirportHudActiveEffectType effectType : AirportHudActiveEffectType.values()) {
                switch (effectType) {
                    case POSTCARD_PERMANENT:
                    case POSTCARD_TEMPORARY:
                        for (final AirportActivePostcard activePostcard : airportGame.currentMatch.activePostcards) {
                            // The two postcard cases share this loop, each keeping only postcards
                            // of its own permanence.
                            if (effectType == AirportHudActiveEffectType.POSTCARD_PERMANENT && !activePostcard.isPermanent()) {
                                continue;
                            }
                            if (effectType == AirportHudActiveEffectType.POSTCARD_TEMPORARY && activePostcard.isPermanent()) {
                                continue;
                            }

                            final AirportHudActiveEffectPostcardIcon activePostcardIcon = new AirportHudActiveEffectPostcardIcon(this, screenMatch, airportGame, activePostcard);
                            activePostcardIcon.setY(lastIconPosY);
                            activeEffectsIcons.add(activePostcardIcon);
                            this.addActor(activePostcardIcon);
                            lastIconPosY += activePostcardIcon.getHeight() * 1.04f;
                        }
                        break;
                    case SAFETY:
                        // Created only for a non-zero percentage, the same test its
                        // isEffectExpired uses to ask for removal.
                        if (currentMatch.getGlobalSafetyOrPenaltyBonusPercent() != 0) {
                            final AirportHudActiveEffectSafetyIcon activePostcardIcon = new AirportHudActiveEffectSafetyIcon(this, screenMatch, airportGame);
                            activePostcardIcon.setY(lastIconPosY);
                            activeEffectsIcons.add(activePostcardIcon);
                            this.addActor(activePostcardIcon);
                            lastIconPosY += activePostcardIcon.getHeight() * 1.04f;
                        }
                        break;
                }
            }
        }
    }
}
