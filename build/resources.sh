#!/bin/bash
# Build step (generate-sources): puts each AAR's classes on the class path, runs Debian's aapt over
# the app's and the AARs' resources, and writes the config that Robolectric reads the result through.
set -e
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$base/src/main/assets" "$base/stubs" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

for file in "$target"/aar-files/*.aar; do
    dir="$target/aar/$(basename "$file" .aar)"
    [ -d "$dir" ] || { mkdir -p "$dir" && (cd "$dir" && unzip -qo "$file"); }
done

resdirs=()
packages=(com.talvetor.talriro com.talvetor.talriro.base com.talvetor.echat com.talvetor.tipstatistic
          tb.tbconfsdk com.handmark.pulltorefresh.library com.talriro.imageclient)
for aar in "$target"/aar/*/; do
    [ -f "$aar/classes.jar" ] || continue
    name=$(basename "$aar")
    [[ "$name" = androidx.test.* ]] && continue   # test only: surefire adds it
    stamp="$target/aar/.$name.unpacked"
    if [ ! -f "$stamp" ]; then
        (cd "$target/classes" && unzip -qo "$aar/classes.jar" -x 'META-INF/*' || [ $? = 11 ])
        for lib in "$aar"/libs/*.jar; do
            [ -f "$lib" ] && (cd "$target/classes" && unzip -qo "$lib" -x 'META-INF/*' || [ $? = 11 ])
        done
        touch "$stamp"
    fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        resdirs+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
# R goes one folder down (gen/), so the compiler's excludes of the first commit's hand R files
# (com/talvetor/**/R.java) do not match it.
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r/gen"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${resdirs[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" \
    -J "$target/generated-sources/r/gen" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.talvetor.talriro.app
PROPS
