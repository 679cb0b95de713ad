// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package zendesk.core;

/** Who the SDK acts for. */
public interface Identity {
}
