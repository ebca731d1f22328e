package com.altarex.airport.model.type;

public enum AirportLanguageType {


    EN("English", true),
    PT("Português", true);





    public final String languageName; // nome real do idioma (BP portugues eh "Português")
    public final boolean enabledLang; // idioma esta ativo ou nao?

    AirportLanguageType(final String languageName, final boolean enabledLang) {
        this.languageName = languageName;
        this.enabledLang = enabledLang;
    }

    /**
     * Only enabled languages can match. Null, disabled or unknown names return null. The match is
     * case-sensitive.
     */
    public static AirportLanguageType fromName(final String elemName) {
        for (final AirportLanguageType value : values()) {
            if (value.enabledLang && value.name().equals(elemName)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Used when no enabled language fits.
     */
    public static AirportLanguageType getDefaultLang() {
        return EN;
    }

    /**
     * Null or codes shorter than two characters never match. An exact case-insensitive name match
     * is tried first.
     */
    public boolean isEqualToIsoString(final String systemLanguageCodeISO) {
        try {
            if (systemLanguageCodeISO == null) {
                return false;
            }

            else if (systemLanguageCodeISO.length() < 2) {
                return false;
            }

            final String thisName = this.name();
            if (thisName.equalsIgnoreCase(systemLanguageCodeISO)) {
                return true;
            }

            else if (thisName.length() == 2) {
                // compara apenas as 2 primeiras letras do codigo do sistema (e.g. "pt_br" vira "pt")
                final String systemLang = systemLanguageCodeISO.length() > 2 ? systemLanguageCodeISO.substring(0, 2) : systemLanguageCodeISO;
                return thisName.equalsIgnoreCase(systemLang);
            }

            else {
                return false;
            }
        } catch (final Exception e) {
            // por garantia, exibe erro e segue em frente
            e.printStackTrace();
            return false;
        }
    }

}
