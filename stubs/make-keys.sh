#!/usr/bin/env bash
# Makes, if missing (or older than stubs/hosts), stubs/backend/.keys/ for the backend stand-in:
#   key.pem, cert.pem  RSA key and self-signed certificate naming every host of stubs/hosts
#   truststore.p12     PKCS12 trust store (password changeit) holding cert.pem, for the test JVM
#                      (-Djavax.net.ssl.trustStore=... -Djavax.net.ssl.trustStorePassword=changeit)
# Nothing here is committed (stubs/backend/.gitignore).
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
keys="$here/backend/.keys"
if [ -s "$keys/key.pem" ] && [ -s "$keys/truststore.p12" ] && [ "$keys/cert.pem" -nt "$here/hosts" ]; then
    exit 0
fi
mkdir -p "$keys"
san="$(awk '!/^[[:space:]]*#/ { for (i = 2; i <= NF; i++) printf "DNS:%s,", $i }' "$here/hosts")IP:127.0.0.1"
openssl req -x509 -newkey rsa:2048 -nodes -sha256 -days 3650 -subj "/CN=backend stand-in" \
    -keyout "$keys/key.pem" -out "$keys/cert.pem" \
    -addext "subjectAltName=$san" -addext "extendedKeyUsage=serverAuth" 2>/dev/null
rm -f "$keys/truststore.p12"
keytool -importcert -noprompt -storetype PKCS12 -alias backend-stand-in -file "$keys/cert.pem" \
    -keystore "$keys/truststore.p12" -storepass changeit >/dev/null 2>&1
echo "made $keys (key.pem, cert.pem, truststore.p12) for: ${san//DNS:/}" >&2
