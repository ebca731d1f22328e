package com.altarex.airport.manager;

import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportSingleQuestData;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportPhotoShareGroupType;

/**
 * Supplies the text shown in the game. Most getters switch on airportGame.langType with EN and PT
 * cases. Other languages usually fall back to the EN wording, but some methods return null or an
 * empty string instead, so check each one before relying on the fallback.
 */
public class AirportTranslationManager {

    private final AirportGame airportGame;
    /**
     * Indexed as [building type ordinal][module index][level number]; see getModuleName.
     */
    private final String[][][] moduleNames;

    /**
     * The argument is printed as the loan amount. The 10-day repayment period is fixed text and is
     * not derived from any value here.
     */
    public String getToastLoanGivenAutomatically(int refLoanDailyPayment) {
        switch (airportGame.langType) {
            case EN:
                return "You have been given a loan of " + refLoanDailyPayment + "! It will be repaid daily for 10 days.";
            case PT:
                return "Você recebeu um empréstimo dos investidores de " + refLoanDailyPayment + "! O empréstimo será pago em 10 dias.";
            default:
                return "You have been given a loan of " + refLoanDailyPayment + "! It will be repaid daily for 10 days.";
        }
    }

    // ========================================================================
    // MODULES
    // ========================================================================

    public String getModuleName(AirportBuildingType refBuildingType, int refModuleIndex, int refLevelNum) {
        // The first index is the enum ordinal, so reordering or inserting AirportBuildingType
        // constants changes which names are returned unless this table changes with it. Any index
        // outside the table's bounds throws ArrayIndexOutOfBoundsException; nothing here checks
        // the range.
        return moduleNames[refBuildingType.ordinal()][refModuleIndex][refLevelNum];
    }

    public String getPanelUploadPhotoTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Share Airport";
            case PT:
                return "Compartilhar Aeroporto";
            default:
                return "Share Airport";
        }
    }

    public String getPanelUploadPhotoButtonText() {
        switch (airportGame.langType) {
            case EN:
                return "Upload";
            case PT:
                return "Enviar";
            default:
                return "Upload";
        }
    }

    /**
     * The fallback wording differs from the EN one, so editing the EN case does not change what
     * other languages see.
     */
    public String getPanelUploadPhotoSuccess() {
        switch (airportGame.langType) {
            case EN:
                return "Airport Sent!";
            case PT:
                return "Aeroporto Enviado!";
            default:
                return "Airport Photo Sent!";
        }
    }

    /**
     * Returns an empty string for languages other than EN and PT, unlike most getters here, which
     * fall back to English. A group type missing from both case lists also gets an empty string,
     * so a new constant must be added to one list to get a label.
     */
    public String getVisitingDifficultyFromBlock(AirportPhotoShareGroupType refGroupType) {
        switch (refGroupType) {
            case SANDBOX_10:
            case SANDBOX_20:
            case SANDBOX_30:
            case SANDBOX_40:
            case SANDBOX_50:
            case SANDBOX_60:
            case SANDBOX_70:
            case SANDBOX_80:
            case SANDBOX_90:
            case SANDBOX_100:
                switch (airportGame.langType) {
                    case EN:
                        return "Mode: Sandbox";
                    case PT:
                        return "Modo: Livre";
                    default:
                        return "";
                }
            case HARDCORE_10:
            case HARDCORE_20:
            case HARDCORE_30:
            case HARDCORE_40:
            case HARDCORE_50:
            case HARDCORE_60:
            case HARDCORE_70:
            case HARDCORE_80:
            case HARDCORE_90:
            case HARDCORE_100:
                switch (airportGame.langType) {
                    case EN:
                        return "Mode: Hardcore";
                    case PT:
                        return "Modo: Hardcore";
                    default:
                        return "";
                }
        }
        // Reached only by group types that match neither case list.
        return "";
    }

    /**
     * The day comes from the group type itself, not from the current match.
     */
    public String getVisitingDayBlockFromBlock(AirportPhotoShareGroupType refGroupType) {
        switch (airportGame.langType) {
            case EN:
                return "Day: " + refGroupType.getDay();
            case PT:
                return "Dia: " + refGroupType.getDay();
            default:
                return "Day: " + refGroupType.getDay();
        }
    }

    public String getPanelUploadFailedToastNotLoggedInToGPG() {
        switch (airportGame.langType) {
            case EN:
                return "Needs to be logged in on Google Play Games";
            case PT:
                return "Precisa estar logado no Google Play Games";
            default:
                return "Needs to be logged in on Google Play Games";
        }
    }

    /**
     * refCurrentQuestData is dereferenced without a null check, unlike getQuestMiniPanelText.
     * Returns null for languages other than EN and PT, so callers showing the toast must handle
     * that.
     */
    public String getToastStringForCompletedQuest(AirportSingleQuestData refCurrentQuestData) {
        switch (airportGame.langType) {
            case EN: {
                // Non-gem rewards are shown as money, for example a value of 500 gives "$500".
                String earnedValueString = "$" + refCurrentQuestData.questRewardValue;
                if (refCurrentQuestData.questRewardType == AirportQuestRewardType.GEMS) {
                    // The plural is used only from 2 up: 1 gives "1 gem", 3 gives "3 gems", and 0
                    // or a negative value also takes the singular.
                    earnedValueString = refCurrentQuestData.questRewardValue + (refCurrentQuestData.questRewardValue >= 2 ? " gems" : " gem");
                }
                return "Quest complete: " + getQuestShortText(refCurrentQuestData) + "\n\nPlease accept " + earnedValueString + " as a reward!";
            }
            case PT: {
                String earnedValueString = "$" + refCurrentQuestData.questRewardValue;
                if (refCurrentQuestData.questRewardType == AirportQuestRewardType.GEMS) {
                    earnedValueString = refCurrentQuestData.questRewardValue + (refCurrentQuestData.questRewardValue >= 2 ? " gemas" : " gema");
                }
                return "Quest finalizada: " + getQuestShortText(refCurrentQuestData) + "\n\nPor favor aceite " + earnedValueString + " como recompensa!";
            }
            default:
                return null;
        }
    }

    // ========================================================================
    // DIALOGS
    // ========================================================================

    public String getDialogDeleteProgressTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Lose Progress?";
            case PT:
                return "Perder Progresso?";
            default:
                return "Lose Progress?";
        }
    }

    public String getDialogDeleteProgressBody() {
        switch (airportGame.langType) {
            case EN:
                return "Are you sure you want to delete your current game?";
            case PT:
                return "Tem certeza que deseja apagar sua partida atual?";
            default:
                return "Are you sure you want to delete your current game?";
        }
    }

    public String getDialogPendingUnlockHardcoreTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Hardcore Mode Locked";
            case PT:
                return "Modo Hardcore Travado";
            default:
                return "Hardcore Mode Locked";
        }
    }

    /**
     * As with the upload success text, the fallback adds "permanently" and is not a copy of the EN
     * string. The day 15 in the text is not tied to any value in this class.
     */
    public String getDialogPendingUnlockHardcoreBody() {
        switch (airportGame.langType) {
            case EN:
                return "You have to reach day 15 on Sandbox Mode to unlock it";
            case PT:
                return "Você precisa chegar no dia 15 no modo Livre para destravar";
            default:
                return "You have to reach day 15 on Sandbox Mode to unlock it permanently";
        }
    }

    public String getErrorDownloadingAirportsTryAgain() {
        switch (airportGame.langType) {
            case EN:
                return "Error downloading other Airports. Try again in a while.";
            case PT:
                return "Erro baixando aeroportos. Tente novamente em um instante.";
            default:
                return "Error downloading other Airports. Try again in a while.";
        }
    }

    /**
     * A null quest still gives a label with nothing after it, "Quest: ". The PT branch uses the
     * same "Quest: " prefix as EN. Returns null for languages other than EN and PT.
     */
    public String getQuestMiniPanelText(AirportSingleQuestData refCurrentQuestData) {
        switch (airportGame.langType) {
            case EN: {
                String questStringText = "";
                if (refCurrentQuestData != null) {
                    questStringText = getQuestShortText(refCurrentQuestData);
                }
                return "Quest: " + questStringText;
            }
            case PT: {
                String questStringText = "";
                if (refCurrentQuestData != null) {
                    questStringText = getQuestShortText(refCurrentQuestData);
                }
                return "Quest: " + questStringText;
            }
            default:
                return null;
        }
    }

    /**
     * The player's name goes after the prefix in PT and before the suffix in EN. Keep that order
     * when editing either case.
     */
    public String getVisitingAirportName(String refVisitPlayerName) {
        switch (airportGame.langType) {
            case EN:
                return refVisitPlayerName + "'s Airport";
            case PT:
                return "Aeroporto de " + refVisitPlayerName;
            default:
                return refVisitPlayerName + "'s Airport";
        }
    }

    /**
     * The value is printed as given, with no clamping, for example 40 gives "40% Complete".
     */
    public String getQuestFullscreenProgress(int refProgressPercentage) {
        switch (airportGame.langType) {
            case EN:
                return refProgressPercentage + "% Complete";
            case PT:
                return refProgressPercentage + "% Completo";
            default:
                return refProgressPercentage + "% Complete";
        }
    }

    public String getQuestFullscreenRewardTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Reward: ";
            case PT:
                return "Recompensa: ";
            default:
                return "Reward: ";
        }
    }

    /**
     * refGameTime is printed as the day number. The "every 10 game days" wording is fixed text,
     * not computed from the argument.
     */
    public String getUploadPhotoCongratsDay10(int refGameTime) {
        switch (airportGame.langType) {
            case EN:
                return "Congrats for reaching day " + refGameTime + "!\n\nEvery 10 game days you are given the chance to upload a photo of your airport if you are logged in to Google Play Games, allowing other players to visit your airport.";
            case PT:
                return "Parabéns por chegar ao dia " + refGameTime + "!\n\nA cada 10 dias de jogo você tem a oportunidade de enviar uma foto do seu aeroporto, caso você esteja logado no Google Play Games, para que os outros possam visitá-lo.";
            default:
                return "Congrats for reaching day " + refGameTime + "!\n\nEvery 10 game days you are given the chance to upload a photo of your airport if you are logged in to Google Play Games, allowing other players to visit your airport.";
        }
    }

    public String getUploadPhotoErrorNeedsGPG() {
        switch (airportGame.langType) {
            case EN:
                return "Needs Google Play Games to upload!";
            case PT:
                return "Precisa de Google Play Games para enviar!";
            default:
                return "Needs Google Play Games to upload!";
        }
    }

    /**
     * The trailing space lets callers append the amount directly, for example "Income: " plus
     * "120".
     */
    public String getBillboardIncomeTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Income: ";
            case PT:
                return "Receita: ";
            default:
                return "Income: ";
        }
    }

    public String getBillboardExpenseTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Expense: ";
            case PT:
                return "Despesa: ";
            default:
                return "Expense: ";
        }
    }

    public String getBillboardBannerAdsHiddenTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Banner Ads Hidden";
            case PT:
                return "Banner Escondido";
            default:
                return "Banner Ads Hidden";
        }
    }

    public String getBillboardBannerAdsShowingTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Banner Ads";
            case PT:
                return "Banner Visível";
            default:
                return "Banner Ads";
        }
    }

    public String getBillboardFullscreenAdsTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Fullscreen Ad";
            case PT:
                return "Propaganda Tela Cheia";
            default:
                return "Fullscreen Ad";
        }
    }

    public String getBillboardVideoAdsTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Video Ad";
            case PT:
                return "Assistir Vídeo";
            default:
                return "Video Ad";
        }
    }

    public String getBillboardVideoBlockActionButton() {
        switch (airportGame.langType) {
            case EN:
                return "Watch Now";
            case PT:
                return "Assistir";
            default:
                return "Watch Now";
        }
    }

    public String getBillboardInterstitialBlockActionButton() {
        switch (airportGame.langType) {
            case EN:
                return "Show Now";
            case PT:
                return "Exibir";
            default:
                return "Show Now";
        }
    }

    /**
     * The leading space is there because this is appended after an amount.
     */
    public String getBillboardPeriodPerExhibition() {
        switch (airportGame.langType) {
            case EN:
                return " per exhibition";
            case PT:
                return " por exibição";
            default:
                return " per exhibition";
        }
    }

    public String getBillboardVideoBlockNoStock() {
        switch (airportGame.langType) {
            case EN:
                return "No video available :(";
            case PT:
                return "Sem vídeo disponível :(";
            default:
                return "No video available :(";
        }
    }

    /**
     * PT shows a litre unit name while EN shows gallons. Only the word changes; no quantity is
     * converted here, so the same number appears under both units.
     */
    public String getFuelGallonName() {
        switch (airportGame.langType) {
            case EN:
                return "gallon";
            case PT:
                return "litro";
            default:
                return "gallon";
        }
    }

    /**
     * Percentage printed as given, for example 15 gives "Total Discount: 15%".
     */
    public String getBuildingFuelTankTotalDiscount(int refTotalDiscountPercentage) {
        switch (airportGame.langType) {
            case EN:
                return "Total Discount: " + refTotalDiscountPercentage + "%";
            case PT:
                return "Desconto Total: " + refTotalDiscountPercentage + "%";
            default:
                return "Total Discount: " + refTotalDiscountPercentage + "%";
        }
    }

    public String getResearchLabTabNameAvailableTechs() {
        switch (airportGame.langType) {
            case EN:
                return "Available";
            case PT:
                return "Disponíveis";
            default:
                return "Available";
        }
    }

    public String getResearchLabTabNameResearchedTechs() {
        switch (airportGame.langType) {
            case EN:
                return "Researched";
            case PT:
                return "Pesquisadas";
            default:
                return "Researched";
        }
    }

    public String getResearchLabTabNameAllTechs() {
        switch (airportGame.langType) {
            case EN:
                return "All Techs";
            case PT:
                return "Todas";
            default:
                return "All Techs";
        }
    }

    public String getResearchLabResearchInProgress() {
        switch (airportGame.langType) {
            case EN:
                return "Research in Progress:";
            case PT:
                return "Pesquisa em Andamento:";
            default:
                return "Research in Progress:";
        }
    }

    /**
     * A null player name is concatenated as the text "null".
     */
    public String getMatchTopBarGPGHelloPlayer(String refPlayerName) {
        switch (airportGame.langType) {
            case EN:
                return "Hi " + refPlayerName + "!";
            case PT:
                return "Olá " + refPlayerName + "!";
            default:
                return "Hi " + refPlayerName + "!";
        }
    }

    public String getPerDay() {
        switch (airportGame.langType) {
            case EN:
                return "per day";
            case PT:
                return "por dia";
            default:
                return "per day";
        }
    }

    /**
     * Not localized, and the numeric code is part of the text in every language. Change it only
     * together with anything that matches on it.
     */
    public String getErrorLoadingIntoMatch() {
        return "Error #11 Loading Into Match";
    }

    public String getErrorLoadingMatchFromDB() {
        return "Error #32 Loading Match";
    }

}
