/*
 * Mutable holder for five strings: a language, a title, a description and two URLs, all kept in
 * private fields and reached only through their getters and setters.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * One language's texts of a remote-config entry.
 */
public class ListItem {
    /**
     * Every field starts as an empty string, so a getter returns non-null until a setter stores
     * null; no setter checks its argument.
     */
    private String language = "";
    private String title = "";
    private String description = "";
    private String privacyUrl = "";
    private String termsUrl = "";

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }
}
