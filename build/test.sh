#!/bin/bash
# Developer run of chosen tests without Maven, in a private folder (so that several can run at
# once): build/test.sh TestClass [TestClass ...] (simple names, or fully qualified).
# Needs one `mvn -B test` before, for target/cp.txt, target/test-cp.txt and the unpacked AARs.
cd "$(dirname "$0")/.."
OUT=$(mktemp -d)
bash build/resources.sh "$OUT" >/dev/null
CP="target/classes:$(cat target/test-cp.txt)"
find src/main/java stubs "$OUT/generated-sources/r" src/test/java -name '*.java' > "$OUT/files"
mkdir -p "$OUT/c/com/android/tools"
javac -nowarn -Xmaxerrs 200 -encoding UTF-8 -source 8 -target 8 -d "$OUT/c" -cp "$CP" @"$OUT/files" 2>&1 | grep -v '^warning\|^Note\|^1 warning' || true
cp "$OUT/test-classes/com/android/tools/test_config.properties" "$OUT/c/com/android/tools/"
cp -r src/test/resources/. "$OUT/c/"
CLASSES=()
for t in "$@"; do
  case "$t" in *.*) CLASSES+=("$t");; *) CLASSES+=("$(find src/test/java -name "$t.java" | sed 's|src/test/java/||; s|\.java$||; s|/|.|g')");; esac
done
java -Xmx2g -Drobolectric.usePreinstrumentedJars=false -cp "$OUT/c:$CP" org.junit.runner.JUnitCore "${CLASSES[@]}"
rc=$?
rm -rf "$OUT"
exit $rc
