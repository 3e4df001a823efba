#!/usr/bin/env bash
# Run by Maven in generate-sources, after copy-dependencies has put the AARs in target/aar.
# Unpacks each AAR, puts its classes into target/classes, links the app's resources with every
# AAR's through Debian's aapt (v1) into target/resources.ap_ and R sources, and tells Robolectric
# where the app is (com/android/tools/test_config.properties on the test class path).
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
out=$top/target
res=()
packages=()
for aar in "$out"/aar/*.aar; do
    dir=$out/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
    done
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects <id name="x"/> in values
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$dir/res")
    fi
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" \
    -A src/main/assets \
    -J "$out/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$out/resources.ap_"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.cyrarix.waterpower
EOF
