#!/usr/bin/env bash
# with-backend.sh CMD...: runs CMD with the backend stand-in (stubs/backend/server.py) serving on
# 127.0.0.1 (or BACKEND_HOST) ports 80 and 443, then stops it; exits with CMD's code. The server's log goes to
# stubs/backend/.keys/server.log.
set -u
if [ $# -eq 0 ]; then echo "usage: $0 CMD [ARGS...]" >&2; exit 2; fi
here="$(cd "$(dirname "$0")" && pwd)"
"$here/make-keys.sh" || exit 1
log="$here/backend/.keys/server.log"
python3 "$here/backend/server.py" >"$log" 2>&1 &
pid=$!
trap 'kill "$pid" 2>/dev/null; wait "$pid" 2>/dev/null' EXIT
trap 'exit 130' INT TERM
answers() {  # a plain HTTP GET gets an answer (any status) from this server
    grep -q '^listening' "$log" && python3 -c '
import sys, urllib.request as u
try:
    u.build_opener(u.ProxyHandler({})).open("http://%s:%s/" % tuple(sys.argv[1:]), timeout=1)
except u.HTTPError:
    pass' "${BACKEND_HOST:-127.0.0.1}" "${BACKEND_HTTP_PORT:-80}" 2>/dev/null
}
for _ in $(seq 1 80); do  # up to ~20 s
    kill -0 "$pid" 2>/dev/null || break
    if answers; then up=1; break; fi
    sleep 0.25
done
if [ -z "${up:-}" ] || ! kill -0 "$pid" 2>/dev/null; then
    echo "with-backend.sh: the backend stand-in did not come up; its log ($log):" >&2
    cat "$log" >&2
    exit 1
fi
"$@"
rc=$?
exit $rc
