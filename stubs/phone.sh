#!/bin/sh
# Start command: builds the app, starts the server stand-in and the phone stand-in pointed at each other, then reads
# commands (screen, tap <id, text or class>[#n], type <id>[#n] <text>, swipe <id> left|right|up|down, back, quit) from standard input.
cd "$(dirname "$0")/.." || exit 1
mkdir -p target
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/phone-classpath.txt > target/phone-build.log 2>&1 \
  || { cat target/phone-build.log; exit 1; }
exec java --add-opens java.base/java.io=ALL-UNNAMED -cp "app/target/test-classes:app/target/classes:$(cat app/target/phone-classpath.txt)" stubs.phone.Phone "$@"
