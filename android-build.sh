#!/usr/bin/env bash
# Android step of the Maven build (called by exec-maven-plugin in generate-sources).
#  1. unpacks every AAR on the resolved class paths (Maven puts no AAR on a class path):
#     classes.jar (+ libs/*.jar) of compile-scope AARs -> target/classes,
#     of test-only AARs (androidx.test:monitor, ...)  -> target/test-classes
#  2. merges the AARs' AndroidManifest.xml into src/main/AndroidManifest.xml (AGP's manifest merger, run from
#     the class path that exec-maven-plugin passes as 4th argument)
#  3. links src/main/res plus every AAR's res/ with Debian's aapt (v1) against API 29 framework-res,
#     writes R.java for the app package and for every AAR package that has resources (--extra-packages),
#     and the resource APK (resources.arsc + binary manifest + assets) for Robolectric
#  4. writes com/android/tools/test_config.properties, which Robolectric reads from the test class path
# usage: android-build.sh BASEDIR BUILDDIR APP_PACKAGE MERGER_CLASSPATH
set -euo pipefail
BASEDIR=$1 BUILD=$2 APP_PACKAGE=$3 MERGER_CP=$4
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
W=$BUILD/android
MAIN_MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
MANIFEST=$W/AndroidManifest.xml   # merged
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
GEN=$BUILD/generated-sources/r
TESTCFG=$BUILD/generated-test-resources/android/com/android/tools

command -v "$AAPT" >/dev/null || { echo "android-build.sh: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-build.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# AAR classes are unpacked into target/classes and target/test-classes (both are on Maven's class paths);
# start them empty so no class of a previous library version survives (javac/kotlinc refill them later)
rm -rf "$W/aar" "$GEN" "$W/resources.ap_" "$BUILD/classes" "$BUILD/test-classes"
mkdir -p "$W/aar" "$GEN" "$TESTCFG" "$BUILD/classes" "$BUILD/test-classes"

aars() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }
mapfile -t MAIN_AARS < <(aars "$W/classpath-main.txt")
mapfile -t TEST_AARS < <(aars "$W/classpath-test.txt" | grep -vxF -f <(printf '%s\n' "${MAIN_AARS[@]}") || true)

# unpack one AAR: $1 = aar file, $2 = class output dir; sets DIR to the unpack dir
n=0
unpack() {
  local aar=$1 out=$2 jar
  n=$((n + 1))
  DIR=$W/aar/$(printf '%03d-%s' "$n" "$(basename "$aar" .aar)")
  mkdir -p "$DIR"
  unzip -q -o "$aar" -d "$DIR"
  for jar in "$DIR/classes.jar" "$DIR"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$out"
  done
  rm -f "$out/META-INF/MANIFEST.MF" "$out/module-info.class"
}

# aapt v1 predates some things aapt2 accepts in AAR values files:
#  <id name="x"/>                                  -> <item type="id" name="x"/>
#  <attr format="float" name="android:alpha"/>     -> <attr name="android:alpha"/>  (no format on framework attrs)
#  android:foo="@id/x" before x is declared        -> "@+id/x"
fix_values() {
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r perl -0pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;
  '
  # aapt v1 needs an id declared (@+id) before it is referred to in the same file; aapt2 does not
  find "$1" -name '*.xml' -type f ! -path '*/values*/*' -print0 | xargs -0 -r perl -pi -e 's{="\@id/}{="\@+id/}g'
}

has_res() { [ -d "$1/res" ] && [ -n "$(ls -A "$1/res")" ]; }

RES_ARGS=(-S "$RES")
PACKAGES=()
LIB_MANIFESTS=()
for aar in "${MAIN_AARS[@]}"; do
  unpack "$aar" "$BUILD/classes"
  [ -f "$DIR/AndroidManifest.xml" ] && LIB_MANIFESTS+=("$DIR/AndroidManifest.xml")
  if has_res "$DIR"; then fix_values "$DIR/res"; RES_ARGS+=(-S "$DIR/res"); fi
  # an AAR needs an R class when it has resources or refers to its dependencies' ones (R.txt non-empty)
  if [ -s "$DIR/R.txt" ] || has_res "$DIR"; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$DIR/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then PACKAGES+=("$pkg"); fi
  fi
done
for aar in "${TEST_AARS[@]}"; do
  unpack "$aar" "$BUILD/test-classes"
done

# merge the libraries' manifests into the app's (activities, providers, Firebase component registrars, ...)
# with the manifest merger of the Android Gradle plugin (com.android.tools.build:manifest-merger, from Maven)
java -cp "$MERGER_CP" com.android.manifmerger.Merger \
  --main "$MAIN_MANIFEST" \
  --libs "$(IFS=:; echo "${LIB_MANIFESTS[*]}")" \
  --property PACKAGE="$APP_PACKAGE" \
  --remove-tools-declarations \
  --log WARNING \
  --out "$MANIFEST"

EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | awk '!seen[$0]++' | paste -sd: -)
ASSET_ARGS=()
[ -d "$ASSETS" ] && ASSET_ARGS=(-A "$ASSETS")

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  --output-text-symbols "$W" \
  -F "$W/resources.ap_"
{ set +x; } 2>/dev/null
# aapt writes every R.java (one per package, all identical but the package line) with its javadoc: 2 MB each.
# Without comments javac and kotlinc read a fifth of it.
find "$GEN" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs; s{\n\s*\n}{\n}g'

cat > "$TESTCFG/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$W/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$APP_PACKAGE
EOF
echo "android-build.sh: ${#MAIN_AARS[@]} AARs (+${#TEST_AARS[@]} test-only), R for $APP_PACKAGE + ${#PACKAGES[@]} packages"
