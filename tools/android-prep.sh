#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied the AARs to
# target/aar/main (compile+runtime scope) and target/aar/all (every scope).
#  1. extracts every AAR; main AARs' classes.jar (+ libs/*.jar) -> target/classes, test-only ones -> target/test-classes
#  2. links app res + all library res with Debian's aapt against framework-res.apk (API 29):
#     R.java for the app and every library package that has resources -> target/generated-sources/aapt
#     binary resources -> target/resources.ap_
#  3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?build dir}; APP_EXTRA_PACKAGES=${3:-}   # more packages of this app that use R (colon-separated)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

X=$OUT/aar-x; GEN=$OUT/generated-sources/aapt; STAMP=$OUT/android-prep.stamp
# up to date? (inputs: pom, this script, manifest, res, assets)
if [ -f "$STAMP" ] && [ -d "$OUT/classes/androidx" ] && [ -z "$(find "$BASE/pom.xml" "$BASE/tools" "$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/res" \
      $( [ -d "$BASE/src/main/assets" ] && echo "$BASE/src/main/assets" ) -newer "$STAMP" -print -quit)" ]; then
  echo "android-prep: up to date"; exit 0
fi
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$OUT/classes" "$OUT/test-classes"

res_args=(); pkgs=()
for aar in "$OUT"/aar/all/*.aar; do
  name=$(basename "$aar" .aar); d=$X/$name
  unzip -q -o "$aar" -d "$d"
  if [ -f "$OUT/aar/main/$name.aar" ]; then dest=$OUT/classes; else dest=$OUT/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # keep META-INF: kotlinc needs the libraries' META-INF/*.kotlin_module to see their top-level/extension functions
    [ -f "$j" ] && unzip -qq -o "$j" -d "$dest" -x "META-INF/MANIFEST.MF" 2>/dev/null
  done
  # resources of main AARs only
  if [ "$dest" = "$OUT/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done

# aapt 1 (API 29 framework) cannot link some newer library resources: patch them here (see notes)
"$BASE"/tools/patch-lib-res.sh "$X"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
extra=$( { printf '%s\n' "${pkgs[@]}"; tr ':' '\n' <<< "$APP_EXTRA_PACKAGES"; } | grep -v '^$' | sort -u | paste -sd: -)
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -J "$GEN" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

# R classes (41 files, ~90 MB of source with aapt's comments) are compiled here, once, straight into
# target/classes, so that neither kotlinc nor javac has to read them as sources.
find "$GEN" -name R.java > "$OUT/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 8 -d "$OUT/classes" @"$OUT/r-sources.txt" 2>&1 | grep -v '^warning: \[options\]' || true
[ -f "$OUT/classes/${app_pkg//.//}/R.class" ] || { echo "R classes failed to compile" >&2; exit 1; }

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=$app_pkg
PROPS
touch "$STAMP"
echo "android-prep: ${#pkgs[@]} library R packages, $(ls "$OUT"/aar/all/*.aar | wc -l) AARs"
