#!/usr/bin/env python3
"""Stand-in for the IQUE Salon app's booking server, and for the two outside services the app
also calls (the Dropbox file host and Facebook's Graph API), written for tests and runs.

Python 3 standard library only. Listens on 127.0.0.1 port 80 (HTTP) and 443 (HTTPS with
.keys/cert.pem and .keys/key.pem, made by stubs/make-keys.sh); a hosts file (stubs/hosts) points
the app's host names here. Requests are served by Host header and path:
  graph.facebook.com          GET /me: the profile of an access token listed in data.json
  dl.dropboxusercontent.com   /s/<any>/NAME.txt: the file files/NAME.txt
  any host                    /public/user_images/NAME, /public/shop_images/NAME: avatars uploaded
                              through users/update, and a plain picture of one colour (made from
                              the name) for each image name that data.json or files/ give
  images.example              /NAME: those pictures too (the sample files' image URLs)
  every other host            the booking API (see ROUTES)
State is seeded from data.json and kept in memory; every reply is computed from it and the
request. The address and ports can be moved with BACKEND_HOST, BACKEND_HTTP_PORT and
BACKEND_HTTPS_PORT (with a hosts file to match).
"""
import datetime
import hashlib
import json
import mimetypes
import os
import re
import secrets
import ssl
import struct
import sys
import threading
import zlib
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = os.path.join(HERE, "files")
KEYS = os.path.join(HERE, ".keys")
HOST = os.environ.get("BACKEND_HOST", "127.0.0.1")
SHOP_TEXT = ("logo", "aboutus", "contact_info", "shop_address", "contact_number", "contact_email",
             "shop_url", "shop_fb_link", "shop_twitter_url", "shop_google_url", "close",
             "ad_title", "link_url", "ad_image", "shop_notification", "shop_appointment")

with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
USERS = {u["id"]: dict(u) for u in DATA["users"]}
SHOPS = {s["id"]: s for s in DATA["shops"]}
QUEUE = []          # queue entries, from join_queue_api and group-join
MESSAGES = []       # messages from sent_msg_email
DEVICE_TOKENS = {}  # device_token -> {"device_type", "user_id"}
SESSIONS = {}       # session id -> user id
IMAGES = {}         # uploaded avatar name -> (content type, bytes)
PICTURES = set()    # image names that the seed data and sample files give
for seed in ["data.json"] + [os.path.join("files", n) for n in os.listdir(FILES)]:
    with open(os.path.join(HERE, seed), encoding="utf-8") as f:
        PICTURES.update(re.findall(r"[\w.-]+\.(?:png|jpe?g|gif)\b", f.read()))
LOCK = threading.Lock()


class Request:
    def __init__(self, method, host, path, params, files, headers):
        self.method, self.host, self.path = method, host, path
        self.params, self.files, self.headers = params, files, headers

    def p(self, name):
        return self.params.get(name, "")


def now():
    return datetime.datetime.now()


def by_email(email):
    return next((u for u in USERS.values() if email and u["email"].lower() == email.lower()), None)


def user_json(u, session=""):
    return {"id": u["id"], "name": u["name"], "email": u["email"], "gender": u["gender"],
            "contact_number": u["contact_number"], "avatar": u["avatar"], "session_id": session}


def sign_in(u):
    session = secrets.token_hex(16)
    SESSIONS[session] = u["id"]
    return {"error": "0", "session_id": session, "user": user_json(u, session)}


def picture(name, size=32):
    """A PNG of one solid colour, taken from the name, so that pictures tell their names apart."""
    rgb = hashlib.md5(name.encode("utf-8")).digest()[:3]
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = (b"\0" + rgb * size) * size  # each row: filter 0, then its pixels
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def barber_of(shop, barber_id):
    return next((b for b in shop["barbers"] if b["barber_id"] == barber_id), None)


def full_shop(s):
    return {"shop_id": s["id"], "shop_name": s["name"], **{k: s.get(k) or "" for k in SHOP_TEXT},
            "barbers": [{"barber_id": b["barber_id"], "name": b["name"], "avatar": b["avatar"]}
                        for b in s["barbers"]],
            "shop_service": [{"id": v["id"], "name": v["name"]} for v in s["services"]]}


def place(e):  # place in that barber's line that day, 1 = next
    return 1 + sum(1 for o in QUEUE if o["id"] < e["id"] and o["date"] == e["date"]
                   and (o["shop_id"], o["barber_id"]) == (e["shop_id"], e["barber_id"]))


def add_entry(shop, barber, service, customer_id=None, parent_id=None, guest=""):
    t = now()
    e = {"id": len(QUEUE) + 1, "shop_id": shop["id"], "barber_id": barber["barber_id"],
         "service_id": service, "customer_id": customer_id, "parent_id": parent_id,
         "name": USERS[customer_id]["name"] if customer_id else guest,
         "date": t.strftime("%Y-%m-%d"), "time": t.strftime("%H:%M:%S")}
    QUEUE.append(e)
    return e


def shop_and_barber(r):
    shop = SHOPS.get(r.p("shop_id"))
    barber = shop and barber_of(shop, r.p("barber_id"))
    why = "" if barber else ("Unknown barber" if shop else "Unknown shop")
    return shop, barber, why


# ---- booking API ----
def login(r):
    u = by_email(r.p("email"))
    if u and r.p("password") and u["password"] == r.p("password"):
        return sign_in(u)
    return {"error": "1", "message": "Wrong email or password"}


def register(r):
    email, password = r.p("email"), r.p("Password")
    if not email or not password:
        return {"error": "1", "message": "email and Password are required"}
    u = by_email(email)
    if u:  # taken; the same password again is a Facebook account signing in again
        return sign_in(u) if u["password"] == password else {
            "error": "1", "message": "This email is already registered"}
    uid = str(max(int(i) for i in USERS) + 1)
    USERS[uid] = u = {"id": uid, "name": r.p("Name"), "email": email, "password": password,
                      "gender": "", "contact_number": "", "avatar": "", "default_shop": None}
    return sign_in(u)


def shoplist(r):
    return {"error": "0", "list": [{"id": s["id"], "name": s["name"], "logo": s["logo"]}
                                   for s in SHOPS.values()]}


def default_shop(r):
    u = USERS.get(r.p("user_id"))
    if not u:
        return {"error": "1", "message": "Unknown user", "shops": []}
    shop = SHOPS.get(u["default_shop"] or "")
    return {"error": "0", "shops": [full_shop(shop)] if shop else []}


def select_default_shop(r):
    u, shop = USERS.get(r.p("user_id")), SHOPS.get(r.p("shop_id"))
    if not u or not shop:
        return {"error": "1", "msg": "Unknown user" if not u else "Unknown shop"}
    u["default_shop"] = shop["id"]
    return {"error": "0", "msg": shop["name"] + " is now your default shop"}


def shop_detail(r):
    s = SHOPS.get(r.p("shop_id"))
    if not s:
        return {"error": "1", "message": "Unknown shop",
                "shops": [], "barbers": [], "shop_service": []}
    full = full_shop(s)
    return {"error": "0",
            "shops": [{"shop_id": s["id"], "shop_name": s["name"], "aboutus": s["aboutus"]}],
            "barbers": full["barbers"], "shop_service": full["shop_service"]}


def today_appointment(r):
    s = SHOPS.get(r.p("shop_id"))
    if not s:
        return {"error": "1", "message": "Unknown shop", "data": []}
    today = now().strftime("%Y-%m-%d")
    data = []
    for e in QUEUE:
        if e["shop_id"] == s["id"] and e["date"] == today:
            b = barber_of(s, e["barber_id"])
            data.append({"id": str(e["id"]), "barbers_id": e["barber_id"], "salonTitle": s["name"],
                         "salonExpert": b["name"], "image": b["avatar"],
                         "dateTime": e["date"] + " " + e["time"][:5], "customer_name": e["name"],
                         "customer_id": e["customer_id"] or "", "poll_number": place(e)})
    return {"error": "0", "data": data}


def join_queue(r):
    shop, barber, why = shop_and_barber(r)
    cid, today = r.p("customer_id"), now().strftime("%Y-%m-%d")
    if not why and cid not in USERS:
        why = "Unknown customer"
    if not why and any(e["shop_id"] == shop["id"] and e["customer_id"] == cid and e["date"] == today
                       for e in QUEUE):
        why = "You are already in this shop's queue today"
    if why:
        return {"error": "1", "message": why}
    e = add_entry(shop, barber, r.p("servics_id"), customer_id=cid)
    return {"error": "0", "message": "You joined %s's queue at %s; your number is %d"
            % (barber["name"], shop["name"], place(e))}


def exist_queue(r):
    uid, date = r.p("user_id"), r.p("date") or now().strftime("%Y-%m-%d")
    data = [{"appointment_time": e["date"] + " " + e["time"], "poll_number": place(e),
             "shop_id": e["shop_id"], "barber_id": e["barber_id"]}
            for e in QUEUE if e["customer_id"] == uid and e["date"] == date]
    return {"error": "0" if data else "1", "data": data}


def about_app(r):
    return {"error": "0", "data": [DATA["about_app"]]}


def group_join(r):
    missing = [k for k in ("barber_id", "shop_id", "services_id") if not r.p(k)]
    member, parent, guest = r.p("auth_user"), r.p("parent_id"), r.p("customer_prefix")
    shop, barber, why = shop_and_barber(r)
    if missing:
        why = "Missing " + ", ".join(missing)
    elif not member and not (parent and guest):
        why = "auth_user, or parent_id with customer_prefix, is required"
    elif not why and (member or parent) not in USERS:
        why = "Unknown user"
    if why:
        return {"errorB": "1", "msg": why}
    if member:
        e = add_entry(shop, barber, r.p("services_id"), customer_id=member)
    else:
        e = add_entry(shop, barber, r.p("services_id"), parent_id=parent, guest=guest)
    return {"errorB": "0", "msg": "%s joined %s's queue at %s; number %d"
            % (e["name"], barber["name"], shop["name"], place(e))}


def send_message(r):
    if not r.p("email") or not r.p("msg"):
        return {"error": "1", "msg": "Please give your email and a message."}
    MESSAGES.append({k: r.p(k) for k in ("email", "msg", "name", "mob")}
                    | {"at": now().isoformat()})
    return {"error": "0", "msg": "Message sent successfully."}


def update_user(r):
    u, session = USERS.get(r.p("user_id")), r.p("session_id")
    if not u or not session or SESSIONS.get(session) != u["id"]:
        return {"error": 1, "message": "Unknown user or session; please sign in again"}
    new = r.p("new_password")
    if new and r.p("password") != u["password"]:
        return {"error": 1, "message": "The current password is wrong"}
    if new and "password_confirmation" in r.params and r.p("password_confirmation") != new:
        return {"error": 1, "message": "The new passwords do not match"}
    changes = {"name": r.p("name"), "contact_number": r.p("user_phone") or r.p("phone"),
               "password": new, "gender": "" if r.p("user_gender").lower() == "select gender"
               else r.p("user_gender")}  # the app's spinner placeholder is no gender
    u.update({k: v for k, v in changes.items() if v})
    if "avatar" in r.files and r.files["avatar"][2]:
        filename, ctype, data = r.files["avatar"]
        ctype = mimetypes.guess_type(filename)[0] or ctype
        ext = re.sub(r"[^a-z0-9.]", "", os.path.splitext(filename)[1].lower())
        name = "avatar-%s-%s%s" % (u["id"], secrets.token_hex(4), ext)
        IMAGES[name] = (ctype, data)
        u["avatar"] = name
    return {"error": 0, "message": "Profile updated successfully", "session_id": session,
            "user": user_json(u, session)}


def update_mobile_info(r):
    if not r.p("device_token"):
        return {"error": "1", "message": "device_token is required"}
    api_token = r.p("api_token") or r.headers.get("api_token", "")
    DEVICE_TOKENS[r.p("device_token")] = {"device_type": r.p("device_type"),
                                          "user_id": SESSIONS.get(api_token)}
    return {"error": "0", "message": "Device token saved"}


ROUTES = {  # path: (method, handler)
    "/public/api/login": ("POST", login),
    "/api/register_api.php": ("POST", register),
    "/api/shoplist.php": ("GET", shoplist),
    "/api/default_shop.php": ("GET", default_shop),
    "/api/select_defaultshop.php": ("GET", select_default_shop),
    "/api/shop_detail.php": ("GET", shop_detail),
    "/api/today_appointment.php": ("POST", today_appointment),
    "/public/api/join_queue_api": ("GET", join_queue),
    "/public/api/exist/queue": ("GET", exist_queue),
    "/api/exist/queue": ("GET", exist_queue),
    "/public/api/about_app": ("GET", about_app),
    "/public/api/group-join": ("POST", group_join),
    "/public/api/users/sent_msg_email": ("POST", send_message),
    "/public/api/users/update": ("POST", update_user),
    "/public/api/updateMobileInfo": ("POST", update_mobile_info),
}


def not_found(r, why="Not found"):
    return 404, {"error": "1", "message": "%s: %s %s%s" % (why, r.method, r.host, r.path)}


def graph(r):
    if r.path != "/me" or r.method != "GET":
        return not_found(r)
    profile = DATA["facebook_tokens"].get(r.p("access_token"))
    if not profile:
        return 400, {"error": {"message": "Invalid OAuth access token.",
                               "type": "OAuthException", "code": 190}}
    fields = [f.strip() for f in r.p("fields").split(",") if f.strip()]
    fields = fields or ["first_name", "last_name"]  # no fields asked: the name
    return {k: profile[k] for k in ["id"] + fields if k in profile}


def dispatch(r):
    m = re.fullmatch(r"/public/(?:user|shop)_images/([^/]+)", r.path) or (
        r.host == "images.example" and re.fullmatch(r"/([^/]+)", r.path))
    if m:
        if m.group(1) in IMAGES:
            ctype, data = IMAGES[m.group(1)]
            return 200, data, ctype
        if m.group(1) in PICTURES:
            return 200, picture(m.group(1)), "image/png"
        return not_found(r, "No such image")
    if r.host == "graph.facebook.com":
        return graph(r)
    if r.host == "dl.dropboxusercontent.com":
        m = re.fullmatch(r"/s/[^/]+/([A-Za-z0-9_.-]+\.txt)", r.path)
        path = m and os.path.join(FILES, m.group(1))
        if not path or not os.path.isfile(path):
            return not_found(r, "No such file")
        with open(path, "rb") as f:
            return 200, f.read(), "application/json"
    method, handler = ROUTES.get(r.path, (None, None))
    if not handler:
        return not_found(r)
    if r.method != method:
        return 405, {"error": "1", "message": "%s takes %s, not %s" % (r.path, method, r.method)}
    return handler(r)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        self.serve()

    do_POST = do_PUT = do_DELETE = do_GET

    def read_body(self):
        if self.headers.get("Transfer-Encoding", "").lower() == "chunked":
            body = b""
            while (size := int(self.rfile.readline().split(b";")[0], 16)):
                body += self.rfile.read(size)
                self.rfile.readline()
            while self.rfile.readline().strip():
                pass
            return body
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def parse(self):
        url = urlsplit(self.path)
        # the app separates parameters with "&&"; query values are taken as sent
        params = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        files, body = {}, self.read_body()
        ctype = self.headers.get("Content-Type", "")
        if ctype.startswith("application/x-www-form-urlencoded"):
            form = parse_qs(body.decode("utf-8", "replace"), keep_blank_values=True)
            params.update({k: v[0].strip() for k, v in form.items()})
        elif ctype.startswith("multipart/form-data"):
            msg = BytesParser(policy=policy.HTTP).parsebytes(
                b"Content-Type: " + ctype.encode("latin-1") + b"\r\n\r\n" + body)
            for part in msg.iter_parts():
                name = part.get_param("name", header="content-disposition")
                data = part.get_payload(decode=True) or b""
                if part.get_filename() is not None:
                    files[name] = (part.get_filename(), part.get_content_type(), data)
                else:
                    params[name] = data.decode("utf-8", "replace").strip()
        host = (self.headers.get("Host") or "").split(":")[0].lower()
        return Request(self.command, host, url.path, params, files, self.headers)

    def serve(self):
        try:
            r = self.parse()
            with LOCK:
                reply = dispatch(r)
        except Exception as e:  # a bug or a malformed request: say so, keep serving
            self.close_connection = True
            reply = 500, {"error": "1", "message": "%s: %s" % (type(e).__name__, e)}
        # a reply is a dict (200), (status, dict) or (status, bytes, content type)
        if isinstance(reply, dict):
            reply = 200, reply
        status, body, ctype = reply if len(reply) == 3 else (*reply, "application/json")
        if not isinstance(body, bytes):
            body = json.dumps(body).encode("utf-8")
        self.send_response(status)
        if ctype == "application/json":
            ctype += "; charset=utf-8"
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def log_request(self, code="-", size="-"):
        headers = getattr(self, "headers", None) or {}  # none for a malformed request
        sys.stderr.write("%s %s %s://%s %s -> %s\n" % (
            now().strftime("%H:%M:%S"), self.command, self.server.scheme,
            headers.get("Host", "?"), getattr(self, "path", "?"), code))

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (now().strftime("%H:%M:%S"), fmt % args))


class Server(ThreadingHTTPServer):
    daemon_threads = True

    def handle_error(self, request, client_address):  # e.g. a client that drops the TLS handshake
        sys.stderr.write("%s connection error from %s: %s\n" % (
            now().strftime("%H:%M:%S"), client_address[0], sys.exc_info()[1]))


def main():
    if not os.path.isdir(FILES):
        sys.exit("missing " + FILES)
    ports = (int(os.environ.get("BACKEND_HTTP_PORT", 80)),
             int(os.environ.get("BACKEND_HTTPS_PORT", 443)))
    try:
        http, https = (Server((HOST, port), Handler) for port in ports)
    except OSError as e:
        sys.exit("cannot listen on %s ports %d and %d: %s" % ((HOST,) + ports + (e,)))
    tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    try:
        tls.load_cert_chain(os.path.join(KEYS, "cert.pem"), os.path.join(KEYS, "key.pem"))
    except OSError as e:
        sys.exit("no TLS key/certificate in %s (run stubs/make-keys.sh): %s" % (KEYS, e))
    # the handshake is left to the first read, in the request's own thread
    https.socket = tls.wrap_socket(https.socket, server_side=True, do_handshake_on_connect=False)
    http.scheme, https.scheme = "http", "https"
    threading.Thread(target=https.serve_forever, daemon=True).start()
    sys.stderr.write("listening on http://%s:%d and https://%s:%d\n"
                     % (http.server_address + https.server_address))
    sys.stderr.flush()
    try:
        http.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
