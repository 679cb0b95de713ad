package com.quavivia.paybyphoneparking.appservices.dto.zendesk;

/**
 * One help-center category: its id and display name.
 */
public class HelpCategoryDTO {
    private final String id;
    private final String name;

    public HelpCategoryDTO(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
