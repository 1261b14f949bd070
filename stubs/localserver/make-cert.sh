#!/usr/bin/env bash
# Makes the TLS material and hosts file for the local stand-in server (LocalServer.java).
# Usage: make-cert.sh <output-folder>
# Writes server.p12 (key + certificate for the server), truststore.p12 (the certificate
# alone, as a trusted entry, for clients) and hosts (for -Djdk.net.hosts.file).
# Store password: changeit. Does nothing for files that already exist.
set -euo pipefail

out=${1:?usage: make-cert.sh <output-folder>}
pass=changeit
names=(realtime-db.example blessings-db.example your-project-id-default-rtdb.firebaseio.com
       updates.example www.audio-library.example localhost)
mkdir -p "$out"

if [[ ! -f $out/server.p12 || ! -f $out/truststore.p12 ]]; then
    rm -f "$out/server.p12" "$out/truststore.p12"
    san=$(printf 'dns:%s,' "${names[@]}")
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=localhost -ext "SAN=${san%,}" \
        -storetype PKCS12 -keystore "$out/server.p12" -storepass "$pass" -keypass "$pass"
    crt=$(mktemp)
    trap 'rm -f "$crt"' EXIT
    keytool -exportcert -rfc -alias server -keystore "$out/server.p12" -storepass "$pass" -file "$crt"
    keytool -importcert -noprompt -alias server -file "$crt" \
        -storetype PKCS12 -keystore "$out/truststore.p12" -storepass "$pass"
fi

if [[ ! -f $out/hosts ]]; then
    for n in "${names[@]}"; do
        [[ $n == localhost ]] || echo "127.0.0.1 $n"
    done > "$out/hosts"
fi
