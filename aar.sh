#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: classes into target/classes (test-only ones into
# target/test-classes), then aapt makes R for the app and for each library package.
set -e
cd "$(dirname "$0")/target"
rm -rf exploded generated-sources/r
mkdir -p exploded classes test-classes generated-sources/r
res=() balicky=()
for aar in aar/test/*.aar; do
    jmeno=$(basename "$aar" .aar)
    rozbaleno=exploded/$jmeno
    unzip -qo "$aar" -d "$rozbaleno"
    cil=test-classes
    if [ -f "aar/main/$jmeno.aar" ]; then
        cil=classes
        [ -d "$rozbaleno/res" ] && res+=(-S "$rozbaleno/res")
        balicky+=("$(grep -o 'package="[^"]*"' "$rozbaleno/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
    for jar in "$rozbaleno"/classes.jar "$rozbaleno"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$cil"
    done
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
    --extra-packages "$(IFS=:; echo "${balicky[*]}")"
