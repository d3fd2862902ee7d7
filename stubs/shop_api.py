#!/usr/bin/env python3
"""Stand-in for the app's shop API (its own backend, which can't be had).

Only what the app calls, kept in memory, standard library only:
  POST auth/register, POST auth/login       users kept in memory
  POST license/validate, GET license/status always refuse (403)
  POST payments/yoco/checkout               answers with a page of this server that stays unpaid
  POST signals, GET signals?product=&afterId=
  POST app/version, GET app/version         newest release posted

Run: python3 stubs/shop_api.py [PORT]   (or SHOP_API_PORT; default 8765), listening on 127.0.0.1.
The app's base URL is then http://127.0.0.1:PORT/api/ (JVM system property api.base.url).
"""
import json
import os
import secrets
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

lock = threading.Lock()
users = {}      # e-mail -> {"userId", "fullName", "email", "password"}
signals = []    # stored signal dicts, ids ascending
releases = []   # stored release dicts
checkouts = {}  # checkoutId -> checkout request

LICENSE_REFUSAL = {"success": False, "valid": False, "productName": None, "productImageUrl": None,
                   "expiryDate": None, "requiresSubscription": False, "subscriptionActive": False,
                   "message": "License key not recognised"}


class Handler(BaseHTTPRequestHandler):

    def send_json(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def read_json(self):
        length = int(self.headers.get("Content-Length") or 0)
        try:
            body = json.loads(self.rfile.read(length) or b"{}")
        except ValueError:
            return None
        return body if isinstance(body, dict) else None

    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        path = url.path
        if path == "/api/license/status":
            return self.send_json(403, LICENSE_REFUSAL)
        if path == "/api/signals":
            product = query.get("product", [""])[0]
            try:
                after_id = int(query.get("afterId", ["0"])[0])
            except ValueError:
                return self.send_json(400, {"success": False, "signals": None})
            with lock:
                found = [s for s in signals if s["id"] > after_id and s.get("productName") == product]
            return self.send_json(200, {"success": True, "signals": found})
        if path == "/api/app/version":
            with lock:
                newest = max(releases, key=lambda r: r.get("versionCode", 0), default=None)
            if newest is None:
                return self.send_json(404, {"error": "No release published"})
            return self.send_json(200, newest)
        if path.startswith("/api/payments/yoco/pay/"):
            checkout_id = path.rsplit("/", 1)[1]
            if checkout_id not in checkouts:
                return self.send_json(404, {"error": "Unknown checkout"})
            page = ("<html><head><title>Payment</title></head><body>"
                    "<h1>Payment not completed</h1>"
                    "<p>Checkout %s is unpaid. This billing stand-in takes no payments.</p>"
                    "</body></html>" % checkout_id).encode()
            self.send_response(200)
            self.send_header("Content-Type", "text/html; charset=utf-8")
            self.send_header("Content-Length", str(len(page)))
            self.end_headers()
            return self.wfile.write(page)
        self.send_json(404, {"error": "Not found"})

    def do_POST(self):
        path = urlparse(self.path).path
        if path == "/api/license/validate":
            self.read_json()
            return self.send_json(403, LICENSE_REFUSAL)
        body = self.read_json()
        if body is None:
            return self.send_json(400, {"success": False, "error": "Body must be a JSON object"})
        if path == "/api/auth/register":
            return self.register(body)
        if path == "/api/auth/login":
            return self.login(body)
        if path == "/api/payments/yoco/checkout":
            checkout_id = "ch_" + secrets.token_hex(8)
            with lock:
                checkouts[checkout_id] = body
            host = self.headers.get("Host") or "%s:%d" % self.server.server_address[:2]
            return self.send_json(200, {"success": True, "checkoutId": checkout_id,
                                        "redirectUrl": "http://%s/api/payments/yoco/pay/%s" % (host, checkout_id),
                                        "error": None})
        if path == "/api/signals":
            with lock:
                next_id = (signals[-1]["id"] if signals else 0) + 1
                body.setdefault("id", next_id)
                body.setdefault("signalId", body["id"])
                body.setdefault("createdAt", "")
                signals.append(body)
                signals.sort(key=lambda s: s["id"])
            return self.send_json(201, {"success": True, "signal": body})
        if path == "/api/app/version":
            with lock:
                releases.append(body)
            return self.send_json(201, body)
        self.send_json(404, {"error": "Not found"})

    def register(self, body):
        name, email, password = body.get("fullName"), body.get("email"), body.get("password")
        if not name or not email or not password:
            return self.send_json(400, {"success": False, "userId": None, "licenseKey": None,
                                        "error": "fullName, email and password are required"})
        with lock:
            if email.lower() in users:
                return self.send_json(409, {"success": False, "userId": None, "licenseKey": None,
                                            "error": "Email already registered"})
            user_id = len(users) + 1
            users[email.lower()] = {"userId": user_id, "fullName": name, "email": email,
                                    "password": password}
        self.send_json(200, {"success": True, "userId": user_id, "licenseKey": None, "error": None})

    def login(self, body):
        email, password = body.get("email") or "", body.get("password")
        with lock:
            user = users.get(email.lower())
        if user is None:
            return self.send_json(404, {"success": False, "error": "Account not found"})
        if user["password"] != password:
            return self.send_json(401, {"success": False, "error": "Wrong password"})
        self.send_json(200, {"success": True, "userId": user["userId"], "token": secrets.token_hex(16),
                             "licenseKey": None,
                             "user": {"name": user["fullName"], "email": user["email"]},
                             "error": None})


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else int(os.environ.get("SHOP_API_PORT", "8765"))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("shop API stand-in on http://127.0.0.1:%d/api/" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
