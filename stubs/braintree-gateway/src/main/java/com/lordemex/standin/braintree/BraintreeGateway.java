package com.lordemex.standin.braintree;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Braintree's gateway on 127.0.0.1: it serves the merchant's configuration to a
 * client token it issues, and tokenizes cards. Payment is not rebuilt: a card is declined unless
 * the caller approves cards with {@link #approveCards()}.
 */
public class BraintreeGateway implements AutoCloseable {
  private final HttpServer server;
  private final String fingerprint = UUID.randomUUID().toString();
  private volatile boolean approve;
  private volatile int tokenizations;

  public BraintreeGateway() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  private String base() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/merchants/lordemex/client_api";
  }

  /** A client token that points the SDK at this gateway. */
  public String clientToken() {
    String json = "{\"configUrl\":\"" + base() + "/v1/configuration\",\"authorizationFingerprint\":\"" + fingerprint + "\"}";
    return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
  }

  public void approveCards() {
    approve = true;
  }

  public int tokenizations() {
    return tokenizations;
  }

  private void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    String query = ex.getRequestURI().getQuery();
    boolean authorized = body.contains(fingerprint) || (query != null && query.contains(fingerprint));
    if (!authorized) {
      send(ex, 401, "{\"error\":{\"message\":\"Authorization fingerprint is invalid\"}}");
    } else if (path.endsWith("/v1/configuration")) {
      // The configuration is fixed text with only these fields, whereas Braintree's gateway
      // answers with many more, such as analytics and GraphQL settings, drawn from the merchant
      // account.
      send(ex, 200, "{\"clientApiUrl\":\"" + base() + "\",\"environment\":\"development\",\"merchantId\":\"lordemex\","
          + "\"assetsUrl\":\"\",\"challenges\":[\"cvv\"],\"paypalEnabled\":false,\"creditCards\":{\"supportedCardTypes\":[\"Visa\",\"MasterCard\"]}}");
    } else if (path.endsWith("/payment_methods/credit_cards")) {
      tokenizations++;
      if (!approve) {
        send(ex, 422, "{\"error\":{\"message\":\"Credit card was declined\"},\"fieldErrors\":[{\"field\":\"creditCard\","
            + "\"fieldErrors\":[{\"field\":\"number\",\"code\":\"81703\",\"message\":\"Credit card type is not accepted by this merchant account\"}]}]}");
      } else {
        // Once cards are approved, any number is tokenized whatever its length, check digit,
        // expiry or brand, unlike Braintree's gateway, which answers an invalid card number with a
        // 422 validation error.
        String number = field(body, "number");
        String lastFour = number.length() >= 4 ? number.substring(number.length() - 4) : number;
        String lastTwo = lastFour.length() >= 2 ? lastFour.substring(lastFour.length() - 2) : lastFour;
        send(ex, 201, "{\"creditCards\":[{\"type\":\"CreditCard\",\"nonce\":\"" + UUID.randomUUID() + "\",\"description\":\"ending in "
            + lastTwo + "\",\"default\":false,\"bin\":\"" + (number.length() >= 6 ? number.substring(0, 6) : "") + "\",\"details\":{\"cardType\":\""
            + cardType(number) + "\",\"lastTwo\":\"" + lastTwo + "\",\"lastFour\":\"" + lastFour + "\",\"expirationMonth\":\""
            + field(body, "expirationMonth") + "\",\"expirationYear\":\"" + field(body, "expirationYear") + "\"}}]}");
      }
    } else {
      send(ex, 404, "{\"error\":{\"message\":\"not found\"}}");
    }
  }

  /** The string value of the first field of this name in the request's JSON, or "". */
  private static String field(String body, String name) {
    Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
    return m.find() ? m.group(1) : "";
  }

  /** The card's brand by its number's leading digits. */
  private static String cardType(String number) {
    if (number.startsWith("4")) return "Visa";
    if (number.matches("(5[1-5]|2[2-7]).*")) return "MasterCard";
    if (number.matches("3[47].*")) return "American Express";
    if (number.matches("(6011|65).*")) return "Discover";
    if (number.matches("35.*")) return "JCB";
    return "Unknown";
  }

  private static void send(HttpExchange ex, int status, String json) throws IOException {
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().add("Content-Type", "application/json");
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }

  @Override public void close() {
    server.stop(0);
  }
}
