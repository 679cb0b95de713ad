// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.List;

/** Help-center reads; with no help center reachable each answers an empty list. */
public class HelpCenterProvider {
    HelpCenterProvider() {
    }

    public void getCategories(ZendeskCallback<List<Category>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    public void getSections(Long categoryId, ZendeskCallback<List<Section>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    public void getArticles(Long sectionId, ZendeskCallback<List<Article>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    public void searchArticles(HelpCenterSearch search, ZendeskCallback<List<SearchArticle>> callback) {
        callback.onSuccess(new ArrayList<>());
    }
}
