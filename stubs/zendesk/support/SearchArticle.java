// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package zendesk.support;

/** A search hit: the article found. */
public class SearchArticle {
    private final Article article;

    public SearchArticle(Article article) {
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }
}
