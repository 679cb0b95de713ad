/*
 * Holds a help section's id and name, plus its articles, which are attached after construction.
 */
package com.quavivia.paybyphoneparking.appservices.dto.zendesk;

import java.util.List;

public class HelpSectionDTO {
    /**
     * Stays null until assignArticles runs, so getArticles returns null before that call.
     */
    private List<HelpArticleDTO> articles;
    private String sectionId;
    private String sectionName;

    public HelpSectionDTO(String sectionId, String sectionName) {
        this.sectionId = sectionId;
        this.sectionName = sectionName;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getArticles.
     */
    public void assignArticles(List<HelpArticleDTO> articles) {
        this.articles = articles;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public List<HelpArticleDTO> getArticles() {
        return this.articles;
    }
}
