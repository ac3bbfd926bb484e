#!/usr/bin/env bash
# Runs the example on a clean checkout: services, the backend stand-in, build, then Example.java.
set -euo pipefail
cd "$(dirname "$0")/.."
export BACKEND_PORT=${BACKEND_PORT:-18080}
bash scripts/services.sh
mvn -q -B -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
cp="target/classes:$(cat target/classpath.txt)"
java -cp "target/test-classes:$cp" bros.backend.stub.BackendStubServer "$BACKEND_PORT" &
backend=$!
trap 'kill $backend' EXIT
mkdir -p target/example
javac -encoding UTF-8 -cp "$cp" -d target/example examples/Example.java
for _ in $(seq 50); do (echo > "/dev/tcp/127.0.0.1/$BACKEND_PORT") 2>/dev/null && break; sleep 0.2; done
java -cp "target/example:$cp" example.Example
