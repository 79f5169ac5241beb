#!/usr/bin/env python3
"""Stand-in for the app's API server (the real one can't be had here).

Signs in the accounts of accounts.json, issues access tokens that expire after --token-lifetime
seconds and refresh tokens, answers 401 to an unknown or expired bearer, switches location and
family member, stores push ids, refreshes tokens and serves the members' pictures. Prints one
line for each request it answers.

    python3 stubs/api/server.py [--port 8099] [--token-lifetime 3600]
"""
import argparse
import json
import os
import secrets
import threading
import time
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))


class Api:
    def __init__(self, accounts, lifetime, base_url):
        self.accounts = {a["userName"]: a for a in accounts}
        self.lifetime = lifetime
        self.base_url = base_url
        self.lock = threading.Lock()
        self.sessions = {}  # refresh token -> {"account", "contactID"}
        self.access = {}  # access token -> (refresh token, expiry)
        self.push_ids = {}  # contact id -> push id

    def url(self, path):
        return self.base_url + path

    def issue(self, refresh):
        access = secrets.token_hex(16)
        expiry = time.time() + self.lifetime
        self.access[access] = (refresh, expiry)
        return {"accessToken": access, "refreshToken": refresh,
                "accessTokenExpiration": datetime.fromtimestamp(expiry, timezone.utc).isoformat()}

    def session(self, authorization):
        entry = self.access.get((authorization or "").removeprefix("Bearer "))
        if entry is None or entry[1] < time.time():
            return None
        return self.sessions.get(entry[0])

    def login(self, body, _):
        account = self.accounts.get(body.get("userName"))
        if account is None or account["password"] != body.get("password"):
            return 400, {"message": "The user name or password is incorrect."}
        refresh = secrets.token_hex(16)
        self.sessions[refresh] = {"account": account, "contactID": account["contactID"]}
        user = {k: v for k, v in account.items() if k not in ("userName", "password")}
        user["picture"] = self.url(account["picture"])
        user["profileImage"] = user["picture"]
        user["locationID"] = account["activeLocations"][0]["locationID"]
        user["activeLocations"] = [dict(location, familyMember=[dict(m, profileImage=self.url(m["profileImage"]))
                                                                for m in location["familyMember"]])
                                   for location in account["activeLocations"]]
        user["token"] = self.issue(refresh)
        return 200, user

    def change(self, body, session):
        for location in session["account"]["activeLocations"]:
            if location["locationID"] == body.get("locationID"):
                if any(m["contactID"] == body.get("contactID") for m in location["familyMember"]):
                    session["contactID"] = body["contactID"]
                    refresh = next(r for r, s in self.sessions.items() if s is session)
                    return 200, self.issue(refresh)
        return 400, {"message": "That family member is not at that location."}

    def push_id(self, body, session):
        self.push_ids[session["contactID"]] = body.get("pushID")
        return 200, {"message": "Push id saved."}

    def refresh(self, body, _):
        session = self.sessions.pop(body.get("refreshToken"), None)
        if session is None:
            return 400, {"message": "The refresh token is not valid."}
        refresh = secrets.token_hex(16)
        self.sessions[refresh] = session
        return 200, self.issue(refresh)


ROUTES = {  # path -> (method of Api, needs a bearer)
    "/api/account/login": ("login", False),
    "/api/account/change-location-and-family-member": ("change", True),
    "/api/account/push-id": ("push_id", True),
    "/api/account/refresh-token": ("refresh", False),
}


class Handler(BaseHTTPRequestHandler):
    api = None

    def answer(self, status, body, content_type="application/json"):
        data = body if isinstance(body, bytes) else json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        name = os.path.basename(self.path)
        path = os.path.join(HERE, "pictures", name)
        if self.path == "/pictures/" + name and os.path.isfile(path):
            with open(path, "rb") as picture:
                self.answer(200, picture.read(), "image/png")
        else:
            self.answer(404, {"message": "Not found."})

    def do_POST(self):
        route = ROUTES.get(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        body = json.loads(self.rfile.read(length) or b"{}")
        if route is None:
            return self.answer(404, {"message": "Not found."})
        with self.api.lock:
            session = self.api.session(self.headers.get("Authorization"))
            if route[1] and session is None:
                return self.answer(401, {"message": "The session has expired."})
            self.answer(*getattr(self.api, route[0])(body, session))

    def log_message(self, fmt, *args):
        print(fmt % args, flush=True)


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the app's API server.")
    parser.add_argument("--port", type=int, default=8099)
    parser.add_argument("--token-lifetime", type=float, default=3600, help="seconds an access token lasts")
    args = parser.parse_args()
    with open(os.path.join(HERE, "accounts.json")) as accounts:
        Handler.api = Api(json.load(accounts), args.token_lifetime, "http://127.0.0.1:%d/" % args.port)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("API stand-in listening on http://127.0.0.1:%d/" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
