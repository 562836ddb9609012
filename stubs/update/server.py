#!/usr/bin/env python3
"""Stand-in for the update server (the URL in update/UpdateDialog, host m.market.example).

GET /market/softALovePhone.php?swid=N answers with the versions file's record whose apkId is N,
or 404 when the file holds none. The file holds one record per software id, a blank line between
records; a record is one "name=value" line per field, the format com.cylaria.profile.UpdateChecker
reads (apkId, apkName, downloadPath, versionName, versionCode, packageName, logoUrl, softInfo,
description).
GET /apk/NAME serves the APK file (point downloadPath at http://m.market.example/apk/NAME).
--delay N holds every answer back N seconds, longer than the app waits.

    server.py --versions FILE [--apk FILE] [--bind 127.0.0.2] [--port 80] [--delay 0]
"""
import argparse
import http.server
import time
import urllib.parse

parser = argparse.ArgumentParser()
parser.add_argument("--versions", required=True)
parser.add_argument("--apk")
parser.add_argument("--bind", default="127.0.0.2")
parser.add_argument("--port", type=int, default=80)
parser.add_argument("--delay", type=float, default=0)
args = parser.parse_args()


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        time.sleep(args.delay)
        path = urllib.parse.urlparse(self.path).path
        if path == "/market/softALovePhone.php":
            swid = urllib.parse.parse_qs(urllib.parse.urlparse(self.path).query).get("swid", [""])[0]
            records = open(args.versions, "rb").read().split(b"\n\n")
            asked = [r for r in records if ("apkId=%s" % swid).encode() in r.split(b"\n")]
            if asked:
                self.reply(asked[0].strip(b"\n") + b"\n", "text/plain; charset=utf-8")
            else:
                self.send_error(404)
        elif path.startswith("/apk/") and args.apk:
            self.reply(open(args.apk, "rb").read(), "application/vnd.android.package-archive")
        else:
            self.send_error(404)

    def reply(self, body, kind):
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


server = http.server.ThreadingHTTPServer((args.bind, args.port), Handler)
print("listening on %s:%d" % (args.bind, args.port), flush=True)
server.serve_forever()
