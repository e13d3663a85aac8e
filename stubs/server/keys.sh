#!/bin/bash
# Makes, when missing, the stand-in server's TLS key pair (<outdir>/server.p12, a certificate for the
# four server names) and a truststore holding that certificate (<outdir>/trust.p12); password "changeit".
set -e
out=${1:?usage: keys.sh <outdir>}
[ -f "$out/server.p12" ] && [ -f "$out/trust.p12" ] && exit 0
mkdir -p "$out"
rm -f "$out/server.p12" "$out/trust.p12" "$out/server.cer"
keytool -genkeypair -noprompt -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit \
  -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend.example \
  -ext SAN=dns:backend.example,dns:appcatalog.example,dns:webuser-api.example,dns:assets.example
keytool -exportcert -keystore "$out/server.p12" -storepass changeit -alias server -file "$out/server.cer"
keytool -importcert -noprompt -keystore "$out/trust.p12" -storetype PKCS12 -storepass changeit \
  -alias stubserver -file "$out/server.cer"
