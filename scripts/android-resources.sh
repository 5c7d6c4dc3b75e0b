#!/usr/bin/env bash
# Build step run by pom.xml (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the classpaths (target/classes; androidx.test:monitor on target/test-classes),
# compiles their res/ and src/main/res with aapt2, links them against Debian's framework-res.apk into
# R classes and a resources .ap_, and writes Robolectric's test configuration.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar-unpacked
flat=$target/aapt2-flat
rm -rf "$work" "$flat" "$target/generated-sources/r"
mkdir -p "$work" "$flat" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

packages=()
overlays=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  classes=$target/classes
  case "$name" in monitor-*) classes=$target/test-classes ;; esac
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
  fi
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  # framework-res.apk is API 29: resource folders for API 30 and up name attributes it lacks.
  rm -rf "$dir"/res/*-v3[0-9]
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
    overlays+=(-R "$flat/$name.zip")
  fi
done

aapt2 compile --dir "$root/src/main/res" -o "$flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${overlays[@]}" -R "$flat/app.zip" \
  --extra-packages "$extra" --java "$target/generated-sources/r" \
  -o "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dalrovex.digitalcompass
EOF
echo "sdk=35" > "$target/test-classes/robolectric.properties"
