#!/usr/bin/env bash
# Prepares the Android parts of the Maven build (run by exec-maven-plugin at generate-sources):
# the AARs' classes and resources, and the resources of the app linked by Debian's aapt2 into
# R classes and the APK Robolectric reads.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
B=${1:-$ROOT/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.torletia.simpleworkingtimer

# 1. AARs: classes into target/classes (test-only ones into target/test-classes), res kept per library.
mkdir -p "$B/classes" "$B/test-classes" "$B/aar"
unpack() { # aar, classes dir
  local name; name=$(basename "$1" .aar)
  local dir="$B/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$1" 'res/*' AndroidManifest.xml classes.jar -d "$dir" 2>/dev/null || true
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
  return 0
}
for aar in "$B"/aars/*.aar; do unpack "$aar" "$B/classes"; done
for aar in "$B"/test-aars/*.aar; do
  [ -f "$B/aars/$(basename "$aar")" ] || unpack "$aar" "$B/test-classes"
done

# 2. Resources: compile each library's res/ (no folders for API 30 and above) and the app's.
R="$B/res-build"; rm -rf "$R"; mkdir -p "$R/compiled" "$B/generated-sources/r"
packages=()
for dir in "$B"/aar/*/; do
  name=$(basename "$dir")
  [ -f "$B/aars/$name.aar" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  packages+=("$pkg")
  [ -d "$dir/res" ] || continue
  mkdir -p "$R/lib/$name"
  for sub in "$dir"/res/*/; do
    q=$(basename "$sub")
    if [[ $q =~ -v([0-9]+) ]] && [ "${BASH_REMATCH[1]}" -ge 30 ]; then continue; fi
    cp -r "$sub" "$R/lib/$name/"
  done
  aapt2 compile --dir "$R/lib/$name" -o "$R/compiled/$name.zip"
done
# android:lStar (API 31) is missing from the API 29 framework: a tiny include declares it.
mkdir -p "$R/lstar/res/values"
cat > "$R/lstar/res/values/public.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$R/lstar/AndroidManifest.xml"
aapt2 compile --dir "$R/lstar/res" -o "$R/lstar.zip"
aapt2 link --manifest "$R/lstar/AndroidManifest.xml" -I "$FRAMEWORK" -o "$R/lstar.apk" "$R/lstar.zip" --no-auto-version 2>/dev/null \
  || aapt2 link --manifest "$R/lstar/AndroidManifest.xml" -o "$R/lstar.apk" "$R/lstar.zip"
aapt2 compile --dir "$ROOT/src/main/res" -o "$R/app.zip"
grep -v '^\s*#' "$ROOT/scripts/stable-ids.txt" > "$R/stable-ids.txt" || true
libs=()
for z in "$R"/compiled/*.zip; do libs+=(-R "$z"); done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v "^$APP_PACKAGE\$" | paste -sd: -)
aapt2 link -I "$FRAMEWORK" -I "$R/lstar.apk" --manifest "$ROOT/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${libs[@]}" "$R/app.zip" --java "$B/generated-sources/r" \
  --extra-packages "$extra" --stable-ids "$R/stable-ids.txt" \
  -A "$ROOT/src/main/assets" --min-sdk-version 28 --target-sdk-version 34 -o "$B/app.ap_"

# 3. Robolectric finds the linked resources through test_config.properties.
mkdir -p "$B/test-classes/com/android/tools"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$B/app.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=$APP_PACKAGE
PROPS
