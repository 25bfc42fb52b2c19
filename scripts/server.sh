#!/usr/bin/env bash
# Starts the stand-in server (stubs/server) for a build, before the tests run:
# makes the hosts file (every name in stubs/server/hosts -> the server's address) and a
# certificate whose SubjectAltName lists the same names (with a trust store holding it), compiles
# the server and starts it in its own JVM. The server ends when the Maven JVM that started it ends.
# Usage: server.sh <target dir> <class path> <address>
set -euo pipefail
t=$1 cp=$2 addr=$3
d=$t/server
mkdir -p "$d/classes"
names=$(sed -e 's/#.*//' stubs/server/hosts | awk 'NF {print $1}')
{
  echo "127.0.0.1 localhost"
  for n in $names; do echo "$addr $n"; done
} > "$d/hosts"
san=$(for n in $names; do printf 'dns:%s,' "$n"; done)
san=${san%,}
if [ ! -f "$d/keystore.p12" ] || [ "$(cat "$d/san" 2>/dev/null)" != "$san" ]; then
  rm -f "$d/keystore.p12" "$d/truststore.p12" "$d/server.cer"
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 365 -dname CN=stub.server.test \
    -ext "SAN=$san" -keystore "$d/keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias server -keystore "$d/keystore.p12" -storepass changeit -file "$d/server.cer"
  keytool -importcert -noprompt -alias server -file "$d/server.cer" -keystore "$d/truststore.p12" \
    -storetype PKCS12 -storepass changeit
  echo "$san" > "$d/san"
fi
javac -nowarn -encoding UTF-8 -d "$d/classes" -cp "$cp" $(find stubs/server/src -name '*.java')
if [ -f "$d/pid" ]; then kill "$(cat "$d/pid")" 2>/dev/null || true; sleep 1; fi
java -cp "$d/classes:stubs/server:$cp" server.Main stubs/server/hosts "$addr" "$d/keystore.p12" changeit "$PPID" \
  > "$d/server.log" 2>&1 &
echo $! > "$d/pid"
for _ in $(seq 100); do
  grep -q "listening on" "$d/server.log" && exit 0
  kill -0 "$(cat "$d/pid")" 2>/dev/null || break
  sleep 0.2
done
cat "$d/server.log"
echo "stand-in server did not start" >&2
exit 1
