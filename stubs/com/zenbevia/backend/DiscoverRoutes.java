// Stand-in for the maker's supervision settings endpoint: default reform days and whether confirming needs a signature.
package com.zenbevia.backend;

public class DiscoverRoutes {

    static void register(BackendServer s) {
        s.route("settings", (params, body) -> s.store.get("settings"));
    }
}
