#!/bin/bash
# Developer check: compiles every source (main, stubs, generated R) into a private folder and
# prints the errors, filtered by an optional grep pattern (e.g. a path part). Regenerates R
# first so that new resources show up.
cd "$(dirname "$0")/.."
OUT=$(mktemp -d)
bash build/resources.sh "$OUT" >/dev/null 2>&1 || bash build/resources.sh "$OUT"
CP="target/classes:$(cat target/cp.txt)"
find src/main/java stubs "$OUT/generated-sources/r" -name '*.java' > "$OUT/files"
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -source 8 -target 8 -d "$OUT/c" -cp "$CP" @"$OUT/files" > "$OUT/log" 2>&1
grep -E '^(src|stubs|target)/.*: error:' "$OUT/log" | wc -l | sed 's/^/errors in all: /'
if [ -n "$1" ]; then grep -A2 -E "^[^ ]*($1)[^ ]*: error:" "$OUT/log"; else cat "$OUT/log"; fi
rm -rf "$OUT"
