#!/bin/sh
# Start command: builds the app, starts the server stand-in and the phone stand-in pointed at each other, then reads
# commands (screen, tap <id or text>, type <id> <text>, back, quit) from standard input.
cd "$(dirname "$0")/.." || exit 1
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/phone-classpath.txt > target-phone.log 2>&1 \
  || { cat target-phone.log; exit 1; }
rm -f target-phone.log
exec java --add-opens java.base/java.io=ALL-UNNAMED -cp "app/target/test-classes:app/target/classes:$(cat app/target/phone-classpath.txt)" stubs.phone.Phone "$@"
