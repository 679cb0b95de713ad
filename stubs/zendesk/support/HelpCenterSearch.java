// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package zendesk.support;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A help-center search: query text and label names. */
public class HelpCenterSearch {
    private final String query;
    private final List<String> labelNames;

    private HelpCenterSearch(String query, List<String> labelNames) {
        this.query = query;
        this.labelNames = labelNames;
    }

    public static class Builder {
        private String query;
        private List<String> labelNames = Collections.emptyList();

        public Builder withQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder withLabelNames(String... labelNames) {
            this.labelNames = Arrays.asList(labelNames);
            return this;
        }

        public HelpCenterSearch build() {
            return new HelpCenterSearch(query, labelNames);
        }
    }
}
