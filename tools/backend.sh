#!/usr/bin/env bash
# Starts the backend stand-in (stubs/backend) on its own, on http://127.0.0.1:8089/ (or the port given).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q dependency:get -Dartifact=com.google.code.gson:gson:2.10.1
GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar"
mkdir -p target/backend
javac -d target/backend -cp "$GSON" $(find stubs/backend -name '*.java')
exec java -cp "target/backend:$GSON" hrbackend.BackendServer "$@"
