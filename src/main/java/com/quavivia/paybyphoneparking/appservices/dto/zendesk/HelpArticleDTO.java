/*
 * Holds a help article's title, its body as HTML, and a link back to the section that contains it.
 */
package com.quavivia.paybyphoneparking.appservices.dto.zendesk;

public class HelpArticleDTO {
    private String title;
    private String bodyAsHtml;
    /**
     * This back-reference pairs with the article list in HelpSectionDTO, so code can move from an
     * article up to its section.
     */
    private HelpSectionDTO parentSection;

    public HelpArticleDTO(String articleId, String title, String bodyAsHtml, HelpSectionDTO parentSection) {
        this.title = title;
        this.bodyAsHtml = bodyAsHtml;
        this.parentSection = parentSection;
    }

    public String getTitle() {
        return title;
    }

    public String getBodyAsHtml() {
        return bodyAsHtml;
    }

    public HelpSectionDTO getParentSection() {
        return this.parentSection;
    }
}
