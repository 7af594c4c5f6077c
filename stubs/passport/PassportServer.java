// Stand-in for the passport (the sign-in server), which this machine lacks: users and tokens in memory.
package passport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class PassportServer {
  static class User {
    String username, password, token = UUID.randomUUID().toString();
    int uid, type;
  }

  final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();

  public static void main(String[] args) throws IOException {
    start(Integer.parseInt(args[0]));
  }

  public static HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", new PassportServer()::handle);
    server.start();
    return server;
  }

  synchronized void handle(HttpExchange exchange) throws IOException {
    String action = exchange.getRequestURI().getPath().substring(1);
    if (action.equals("oauth")) {
      int type = Integer.parseInt(exchange.getRequestURI().getQuery().substring(5));
      exchange.getResponseHeaders().add("Location", "gumpsdk://login?token=" + add("web" + users.size(), null, type).token);
      exchange.sendResponseHeaders(302, -1);
      exchange.close();
      return;
    }
    Map<String, String> form = new HashMap<>();
    for (String pair : new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next().split("&")) {
      form.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
    }
    String name = form.get("username"), password = form.get("password"), reply = "{\"code\":0}";
    User user = name == null ? tokens.get(form.get("token")) : users.get(name);
    boolean validPassword = password != null && password.length() >= 6 && password.length() <= 20;
    boolean modpwd = action.equals("modpwd");
    if (action.equals("signup")) {
      reply = !validPassword ? error(-2, "password not 6 to 20 chars")
          : user != null ? error(-1, "name taken") : reply(add(name, password, 1));
    } else if (user == null) {
      reply = action.equals("autologin") ? error(-6, "token unknown") : error(-3, "no such user");
    } else if (action.equals("signin") || action.equals("autologin")) {
      reply = action.equals("signin") && !password.equals(user.password) ? error(-2, "wrong password") : reply(user);
    } else if (modpwd && !validPassword) {
      reply = error(-2, "password not 6 to 20 chars");
    } else if (modpwd && !user.token.equals(form.get("token"))) {
      reply = error(-1, "token is not that user's");
    } else if (modpwd) {
      user.password = password;
    }
    byte[] body = reply.getBytes("UTF-8");
    exchange.sendResponseHeaders(200, body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }

  User add(String name, String password, int type) {
    User user = new User();
    user.uid = users.size() + 1;
    user.username = name;
    user.password = password;
    user.type = type;
    users.put(name, user);
    tokens.put(user.token, user);
    return user;
  }

  static String error(int code, String message) {
    return "{\"code\":" + code + ",\"message\":\"" + message + "\"}";
  }

  static String reply(User user) {
    return "{\"code\":0,\"uid\":" + user.uid + ",\"username\":\"" + user.username
        + "\",\"token\":\"" + user.token + "\",\"type\":" + user.type + "}";
  }
}
