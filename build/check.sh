#!/bin/bash
# Developer check, outside Maven: compiles the given source files (and, through the source path,
# every file they reach) into a private folder and prints javac's errors. Needs one
# `mvn compile` first (AAR classes in target/classes, target/cp.txt from
# `mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test`).
# Usage: build/check.sh FILE... ; ONLY=path/prefix keeps only errors in files under that prefix.
cd "$(dirname "$0")/.."
W=$(mktemp -d)
RES=(-S src/main/res); PKGS=()
for dir in target/aar-x/*; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES+=(-S "$dir/res")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p $W/r $W/out
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $W/r \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" 2>&1 | grep -v '^warning' | head -30
javac -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 -d $W/out \
    -cp target/classes:$(cat target/cp.txt) -sourcepath src/main/java:stubs/java:$W/r "$@" 2>&1 \
    | { if [ -n "$ONLY" ]; then awk -v p="$ONLY" '/^[^ ].*\.java:[0-9]+: /{keep=index($0,p)>0} keep'; else cat; fi; }
rm -rf $W
