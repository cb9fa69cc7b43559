#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aars (classes into target/classes, so javac and the tests
# see them), then runs Debian's aapt over the app's and the libraries' resources: R classes for the
# app and every library package, and target/resources.ap_ (resources, manifest, assets) for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
top=$PWD/target
mkdir -p "$top/classes" "$top/test-classes/com/android/tools" "$top/generated-sources/r"

res=()
packages=()
unpack() { # aar, folder its classes go to
    local dir="$top/aar/$(basename "$1" .aar)"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}
for aar in "$top"/aars/*.aar; do unpack "$aar" "$top/classes"; done
res_main=("${res[@]}")
packages_main=("${packages[@]}")
for aar in "$top"/test-aars/*.aar; do [ -f "$aar" ] && unpack "$aar" "$top/test-classes"; done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_main[@]}" -A src/main/assets \
    -J "$top/generated-sources/r" -F "$top/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages_main[*]}")"

cat > "$top/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$top/resources.ap_
android_custom_package=app.photo.video.editor.frontflashcamera
EOF
