// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package zendesk.support;

/** A help-center article: id, title and body. */
public class Article {
    private final Long id;
    private final String title;
    private final String body;

    public Article(Long id, String title, String body) {
        this.id = id;
        this.title = title;
        this.body = body;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
