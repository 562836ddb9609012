#!/usr/bin/env python3
"""Stand-in for the registration server (R.string.reg_link / reg_link_folder / reg_link_file).

RegisterTask posts the device's data as a form. A post that carries all of RegisterTask's fields,
with a model and a software id that are not empty, is written as one line to the log file and
answered "<ALovePhone>success</ALovePhone>", the reply the app counts as registered; any other
post is answered "<ALovePhone>fail</ALovePhone>" (status 400) and not logged.

    server.py [--bind 127.0.0.3] [--port 80] [--log FILE]
"""
import argparse
import http.server
import urllib.parse

FIELDS = ("mob_userid", "softwareid", "softwarename", "model", "sdk", "release", "version",
          "windowHeight", "windowWidth")

parser = argparse.ArgumentParser()
parser.add_argument("--bind", default="127.0.0.3")
parser.add_argument("--port", type=int, default=80)
parser.add_argument("--log", default="registrations.log")
args = parser.parse_args()


class Handler(http.server.BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        form = urllib.parse.parse_qs(body.decode("utf-8", "replace"), keep_blank_values=True)
        valid = all(f in form for f in FIELDS) and form["model"][0] and form["softwareid"][0]
        if valid:
            with open(args.log, "ab") as log:
                log.write(self.path.encode() + b" " + body + b"\n")
        reply = b"<ALovePhone>success</ALovePhone>" if valid else b"<ALovePhone>fail</ALovePhone>"
        self.send_response(200 if valid else 400)
        self.send_header("Content-Type", "text/xml; charset=utf-8")
        self.send_header("Content-Length", str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)


server = http.server.ThreadingHTTPServer((args.bind, args.port), Handler)
print("listening on %s:%d" % (args.bind, args.port), flush=True)
server.serve_forever()
