/*
 * Stand-in for the Azure services the connectors call (sign-in, management API, Data Factory, Key Vault, Purview,
 * Synapse). Every answer is computed from one JSON data file. Sign-in is a plain stand-in: the token endpoint issues a
 * bearer token for the client id/secret of the data file, and every other route requires that token.
 * It listens on a plain HTTP port and on a proxy port, where "CONNECT host:443" is tunnelled into TLS with a
 * self-signed key pair made at start, and plain proxied requests are served as such.
 */
package almero.stubs.azure;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class AzureStandIn implements Closeable {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Pattern FACTORIES = Pattern.compile(
            "/subscriptions/([^/]+)(?:/resourceGroups/([^/]+))?/providers/Microsoft\\.DataFactory/factories(?:/([^/]+)(?:/(pipelines|linkedservices|datasets|dataflows)(?:/([^/]+))?)?)?");
    private static final Pattern WORKSPACES = Pattern.compile("/subscriptions/([^/]+)/providers/Microsoft\\.Synapse/workspaces");
    private static final Pattern SYNAPSE = Pattern.compile("/databases(?:/([^/]+)/(tables|relationships)(?:/([^/]+))?)?");
    private static final Pattern SECRET = Pattern.compile("/secrets/([^/]+)(?:/([^/]+))?");

    private final JsonNode data;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final ServerSocket http;
    private final ServerSocket proxy;
    private final SSLContext tls;
    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "azure-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private AzureStandIn(Path dataFile, int httpPort, int proxyPort) throws Exception {
        data = JSON.readTree(dataFile.toFile());
        tls = selfSignedTls();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = new ServerSocket(httpPort, 50, loopback);
        proxy = new ServerSocket(proxyPort, 50, loopback);
        pool.execute(() -> accept(http, false));
        pool.execute(() -> accept(proxy, true));
    }

    /** Starts the stand-in on the given ports of the loopback address (0: a free port). */
    public static AzureStandIn start(Path dataFile, int httpPort, int proxyPort) throws Exception {
        return new AzureStandIn(dataFile, httpPort, proxyPort);
    }

    public int httpPort() {
        return http.getLocalPort();
    }

    public int proxyPort() {
        return proxy.getLocalPort();
    }

    /** How many tokens the token endpoint has issued. */
    public int issuedTokens() {
        return tokens.size();
    }

    /** Arguments: data file, HTTP port, proxy port. */
    public static void main(String[] args) throws Exception {
        AzureStandIn server = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0,
                args.length > 2 ? Integer.parseInt(args[2]) : 0);
        System.out.printf("Azure stand-in: http://localhost:%d/, proxy localhost:%d%n", server.httpPort(), server.proxyPort());
        Thread.currentThread().join();
    }

    @Override
    public void close() throws IOException {
        http.close();
        proxy.close();
        pool.shutdownNow();
    }

    /**
     * The key pair is self-signed and made anew at each start, so a client must trust it
     * explicitly, unlike the real Azure endpoints, whose certificates chain to public roots.
     */
    private static SSLContext selfSignedTls() throws Exception {
        Path store = Files.createTempFile("azure-stand-in", ".p12");
        Files.delete(store);
        String password = UUID.randomUUID().toString();
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "azure", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=azure-stand-in", "-keystore", store.toString(), "-storetype", "PKCS12",
                "-storepass", password, "-keypass", password).redirectErrorStream(true).start();
        keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed to make the key pair");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keyStore.load(in, password.toCharArray());
        }
        Files.delete(store);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void accept(ServerSocket server, boolean isProxy) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                pool.execute(() -> serve(socket, isProxy));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket, boolean isProxy) {
        try (socket) {
            Request request = Request.read(socket.getInputStream());
            if (request == null) {
                return;
            }
            if (isProxy && "CONNECT".equals(request.method)) {
                String host = request.target.substring(0, request.target.lastIndexOf(':'));
                socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                socket.getOutputStream().flush();
                try (SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(socket, host, socket.getPort(), true)) {
                    ssl.setUseClientMode(false);
                    Request tunnelled = Request.read(ssl.getInputStream());
                    if (tunnelled != null) {
                        respond(ssl.getOutputStream(), handle(tunnelled, host, tunnelled.target));
                    }
                }
                return;
            }
            if (request.target.startsWith("http://")) {
                URI uri = URI.create(request.target);
                respond(socket.getOutputStream(), handle(request, uri.getHost(), uri.getRawPath()
                        + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "")));
            } else {
                String host = request.headers.getOrDefault("host", "localhost").replaceAll(":\\d+$", "");
                respond(socket.getOutputStream(), handle(request, host, request.target));
            }
        } catch (Exception e) {
            // the client went away; nothing to answer
        }
    }

    private static void respond(OutputStream out, Response response) throws IOException {
        byte[] body = JSON.writeValueAsBytes(response.body);
        out.write(String.format("HTTP/1.1 %d %s\r\nContent-Type: application/json\r\nContent-Length: %d\r\nConnection: close\r\n\r\n",
                response.status, response.status == 200 ? "OK" : "Error", body.length).getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private Response handle(Request request, String host, String target) {
        // The query string, api-version included, is dropped and never checked, whereas Azure
        // Resource Manager rejects a management request that lacks api-version.
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        path = URLDecoder.decode(path, StandardCharsets.UTF_8);
        // Any POST whose path ends in /token, on any host and before the bearer check, acts as the
        // token endpoint, while Microsoft Entra ID serves tokens only at its own sign-in host and
        // tenant path.
        if ("POST".equals(request.method) && path.endsWith("/token")) {
            return token(Request.form(request.body));
        }
        String authorization = request.headers.getOrDefault("authorization", "");
        if (!authorization.startsWith("Bearer ") || !tokens.contains(authorization.substring(7))) {
            return Response.error(401, "Unauthorized");
        }
        host = host.toLowerCase(Locale.ROOT);
        if (host.endsWith(".dev.azuresynapse.net")) {
            return synapse(host.substring(0, host.indexOf('.')), path);
        }
        if (host.endsWith(".vault.azure.net")) {
            return secret(host.substring(0, host.indexOf('.')), path);
        }
        if ("POST".equals(request.method) && path.equals("/api/browse")) {
            return browse(request.json());
        }
        if (path.startsWith("/api/atlas/v2/entity/guid/")) {
            return entity(path.substring("/api/atlas/v2/entity/guid/".length()));
        }
        if (path.equals("/subscriptions")) {
            ArrayNode value = JSON.createArrayNode();
            data.path("subscriptions").forEach(subscription -> value.addObject()
                    .put("id", "/subscriptions/" + subscription.path("subscriptionId").asText())
                    .put("subscriptionId", subscription.path("subscriptionId").asText())
                    .put("displayName", subscription.path("displayName").asText()));
            // This list, like the other list routes here, comes whole in one response with no
            // nextLink, while Azure Resource Manager may split long lists into pages.
            return Response.list("value", value);
        }
        Matcher workspaces = WORKSPACES.matcher(path);
        if (workspaces.matches()) {
            ArrayNode value = JSON.createArrayNode();
            subscription(workspaces.group(1)).path("synapseWorkspaces").forEach(workspace -> value.addObject()
                    .put("name", workspace.path("name").asText())
                    .putObject("properties").put("workspaceUID", workspace.path("workspaceUID").asText()));
            return Response.list("value", value);
        }
        Matcher factories = FACTORIES.matcher(path);
        if (factories.matches()) {
            return dataFactory(factories);
        }
        return Response.error(404, "No route for " + path);
    }

    private Response token(Map<String, String> form) {
        JsonNode auth = data.path("auth");
        if (!"client_credentials".equals(form.get("grant_type"))
                || !auth.path("clientId").asText().equals(form.get("client_id"))
                || !auth.path("clientSecret").asText().equals(form.get("client_secret"))) {
            return Response.error(401, "invalid_client");
        }
        // The token is a random UUID kept for the life of the process, so it never expires despite
        // the advertised expires_in of 3599 seconds, whereas Entra ID issues signed tokens that
        // stop working after they expire.
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        ObjectNode body = JSON.createObjectNode().put("access_token", token).put("token_type", "Bearer").put("expires_in", 3599);
        return new Response(200, body);
    }

    private JsonNode subscription(String id) {
        return find(data.path("subscriptions"), s -> s.path("subscriptionId").asText().equals(id));
    }

    private static JsonNode find(JsonNode list, Predicate<JsonNode> predicate) {
        for (JsonNode node : list) {
            if (predicate.test(node)) {
                return node;
            }
        }
        return JSON.missingNode();
    }

    private static JsonNode named(JsonNode list, String name) {
        return find(list, node -> node.path("name").asText().equalsIgnoreCase(name));
    }

    private Response dataFactory(Matcher route) {
        String subscriptionId = route.group(1);
        String group = route.group(2);
        String factoryName = route.group(3);
        ArrayNode factories = JSON.createArrayNode();
        for (JsonNode resourceGroup : subscription(subscriptionId).path("resourceGroups")) {
            String groupName = resourceGroup.path("name").asText();
            if (group != null && !group.equalsIgnoreCase(groupName)) {
                continue;
            }
            for (JsonNode factory : resourceGroup.path("factories")) {
                String id = "/subscriptions/" + subscriptionId + "/resourceGroups/" + groupName
                        + "/providers/Microsoft.DataFactory/factories/" + factory.path("name").asText();
                if (factoryName == null) {
                    factories.addObject().put("id", id).put("name", factory.path("name").asText())
                            .put("type", "Microsoft.DataFactory/factories");
                } else if (factoryName.equalsIgnoreCase(factory.path("name").asText()) && route.group(4) != null) {
                    return factoryChildren(factory, id, route.group(4), route.group(5));
                }
            }
        }
        return factoryName == null ? Response.list("value", factories) : Response.error(404, "Factory not found");
    }

    private static Response factoryChildren(JsonNode factory, String factoryId, String kind, String name) {
        String field = Map.of("pipelines", "pipelines", "linkedservices", "linkedServices", "datasets", "datasets",
                "dataflows", "dataflows").get(kind);
        ArrayNode value = JSON.createArrayNode();
        for (JsonNode child : factory.path(field)) {
            ObjectNode copy = child.deepCopy();
            copy.put("id", factoryId + "/" + kind + "/" + child.path("name").asText());
            if (name == null) {
                value.add(copy);
            } else if (name.equalsIgnoreCase(child.path("name").asText())) {
                return new Response(200, copy);
            }
        }
        return name == null ? Response.list("value", value) : Response.error(404, kind + " " + name + " not found");
    }

    private Response secret(String vaultName, String path) {
        Matcher route = SECRET.matcher(path);
        JsonNode vault = named(data.path("keyVaults"), vaultName);
        if (!route.matches() || vault.isMissingNode()) {
            return Response.error(404, "SecretNotFound");
        }
        JsonNode found = JSON.missingNode();
        // Without a version in the path, the last matching entry in the data file wins rather than
        // the newest version that Key Vault returns. Names also match case-sensitively here, while
        // Key Vault treats secret names without regard to case.
        for (JsonNode secret : vault.path("secrets")) {
            if (secret.path("name").asText().equals(route.group(1))
                    && (route.group(2) == null || route.group(2).equals(secret.path("version").asText()))) {
                found = secret;
            }
        }
        if (found.isMissingNode()) {
            return Response.error(404, "SecretNotFound");
        }
        return new Response(200, JSON.createObjectNode().put("value", found.path("value").asText())
                .put("id", "https://" + vaultName + ".vault.azure.net/secrets/" + route.group(1) + "/" + found.path("version").asText()));
    }

    private Response synapse(String workspaceName, String path) {
        JsonNode workspace = JSON.missingNode();
        for (JsonNode subscription : data.path("subscriptions")) {
            JsonNode candidate = named(subscription.path("synapseWorkspaces"), workspaceName);
            workspace = candidate.isMissingNode() ? workspace : candidate;
        }
        Matcher route = SYNAPSE.matcher(path);
        if (workspace.isMissingNode() || !route.matches()) {
            return Response.error(404, "Not found");
        }
        if (route.group(1) == null) {
            ArrayNode items = JSON.createArrayNode();
            workspace.path("databases").forEach(database -> items.addObject().put("name", database.path("name").asText()));
            return Response.list("items", items);
        }
        JsonNode database = named(workspace.path("databases"), route.group(1));
        if (database.isMissingNode()) {
            return Response.error(404, "Database not found");
        }
        if (route.group(3) == null) {
            return Response.list("items", database.path(route.group(2)).deepCopy());
        }
        JsonNode table = named(database.path("tables"), route.group(3));
        return table.isMissingNode() || !"tables".equals(route.group(2)) ? Response.error(404, "Table not found") : new Response(200, table);
    }

    private Response browse(JsonNode body) {
        String entityType = body.path("entityType").asText();
        int limit = body.path("limit").asInt(Integer.MAX_VALUE);
        int offset = body.path("offset").asInt(0);
        int count = 0;
        ArrayNode value = JSON.createArrayNode();
        for (JsonNode entity : data.path("purviewEntities")) {
            if (entity.path("typeName").asText().equals(entityType) && count++ >= offset && value.size() < limit) {
                JsonNode attributes = entity.path("attributes");
                value.addObject().put("id", entity.path("guid").asText())
                        .put("name", attributes.path(attributes.has("displayName") ? "displayName" : "name").asText())
                        .put("entityType", entityType);
            }
        }
        ObjectNode response = (ObjectNode) Response.list("value", value).body;
        response.put("@search.count", count);
        return new Response(200, response);
    }

    private Response entity(String guid) {
        JsonNode entity = guid(guid);
        if (entity.isMissingNode()) {
            return Response.error(404, "ATLAS-404-00-005 entity not found: " + guid);
        }
        ObjectNode response = JSON.createObjectNode();
        response.set("entity", entity);
        ObjectNode referred = response.putObject("referredEntities");
        for (JsonNode relation : entity.path("relationshipAttributes")) {
            for (JsonNode reference : relation.isArray() ? relation : JSON.createArrayNode().add(relation)) {
                JsonNode target = guid(reference.path("guid").asText());
                if (!target.isMissingNode()) {
                    referred.set(target.path("guid").asText(), target);
                }
            }
        }
        return new Response(200, response);
    }

    private JsonNode guid(String guid) {
        return find(data.path("purviewEntities"), entity -> entity.path("guid").asText().equals(guid));
    }

    private record Response(int status, JsonNode body) {
        static Response list(String field, JsonNode items) {
            ObjectNode body = JSON.createObjectNode();
            body.set(field, items);
            return new Response(200, body);
        }

        static Response error(int status, String message) {
            ObjectNode body = JSON.createObjectNode();
            body.putObject("error").put("code", status).put("message", message);
            return new Response(status, body);
        }
    }

    private record Request(String method, String target, Map<String, String> headers, byte[] body) {
        static Request read(InputStream in) throws IOException {
            String requestLine = line(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return null;
            }
            String[] parts = requestLine.split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String header = line(in); header != null && !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            return new Request(parts[0], parts[1], headers, body);
        }

        private static String line(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int c = in.read(); c != '\n'; c = in.read()) {
                if (c < 0) {
                    return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
                }
                if (c != '\r') {
                    line.write(c);
                }
            }
            return line.toString(StandardCharsets.ISO_8859_1);
        }

        static Map<String, String> form(byte[] body) {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
            return form;
        }

        JsonNode json() {
            try {
                return JSON.readTree(body);
            } catch (IOException e) {
                return JSON.missingNode();
            }
        }
    }
}
