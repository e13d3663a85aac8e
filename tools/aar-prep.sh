#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (+ target/aars-test),
# puts their classes into target/classes, compiles app + library res with aapt v1 into
# target/resources.ap_, compiles the generated R classes into target/classes and writes
# Robolectric's com/android/tools/test_config.properties into target/test-classes.
# The ids named in src/main/java/com/belronex/allinone/R$id.java (an earlier build's R.id, left out
# of compilation) keep their values: they are pinned in a copy of the app's res through
# values/ids.xml + values/public.xml written from that file.
#
# usage: aar-prep.sh <project.basedir> <project.build.directory> <app package> [framework-res.apk]
set -euo pipefail

BASE=$1
TARGET=$2
APP_PKG=$3
FRAMEWORK=${4:-/usr/share/android-framework-res/framework-res.apk}

AARS=$TARGET/aars                 # dependency:copy-dependencies, includeTypes=aar, runtime scope
                                  # ($TARGET/aars-test: the test-scope-only AARs)
UNPACK=$TARGET/aar-unpacked       # one folder per AAR
RES_COPY=$TARGET/aar-res          # patched copies of the AARs' res/ folders
GEN=$TARGET/generated-sources/aapt
CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$TARGET/app-res           # src/main/res + the pinned ids
OLD_R_ID=$BASE/src/main/java/${APP_PKG//.//}/R\$id.java
ASSETS=$BASE/src/main/assets
[ -d "$ASSETS" ] || ASSETS=$TARGET/no-assets
APK=$TARGET/resources.ap_

# unzip if present, else the JDK's jar tool
extract() { # extract <zip> <dir>
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# library classes (and any jars bundled in libs/) go straight into target/classes,
# which is on the compile and test classpath of kotlinc, javac and surefire
unpack_classes() { # unpack_classes <unpacked aar dir>
  if [ -f "$1/classes.jar" ]; then extract "$1/classes.jar" "$CLASSES"; fi
  for j in "$1"/libs/*.jar; do
    if [ -f "$j" ]; then extract "$j" "$CLASSES"; fi
  done
}

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$UNPACK" "$RES_COPY" "$GEN" "$APP_RES" "$TARGET/main-sources"
# the sources are compiled from a copy of src/main/java without R$id.java, whose place aapt's R.id takes
cp -r "$BASE/src/main/java" "$TARGET/main-sources"
rm "$TARGET/main-sources/${OLD_R_ID#"$BASE/src/main/java/"}"
mkdir -p "$UNPACK" "$RES_COPY" "$GEN" "$CLASSES" "$TEST_CLASSES/com/android/tools" "$ASSETS"
cp -r "$BASE/src/main/res" "$APP_RES"
mkdir -p "$APP_RES/values"
ids='s#.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);.*#\1 \2#p'
{ echo '<resources>'; sed -n "$ids" "$OLD_R_ID" | awk '{print "  <item type=\"id\" name=\"" $1 "\"/>"}'; echo '</resources>'; } > "$APP_RES/values/pinned_ids.xml"
{ echo '<resources>'; sed -n "$ids" "$OLD_R_ID" | awk '{printf "  <public type=\"id\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $2}'; echo '</resources>'; } > "$APP_RES/values/public.xml"

res_args=(-S "$APP_RES")   # first -S wins in aapt v1: the app's res must come first
pkgs=()
for aar in "$AARS"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d=$UNPACK/$name
  mkdir -p "$d"
  extract "$aar" "$d"
  unpack_classes "$d"
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
    cp -r "$d/res" "$RES_COPY/$name"
    # aapt v1 does not know some aapt2-era syntax found in newer AARs:
    #  <id name="x"/>                        -> <item type="id" name="x"/>
    #  <attr format=".." name="android:x"/>  -> <attr name="android:x"/>  (redefinition error)
    #  "@id/x" forward references in layouts -> "@+id/x"
    find "$RES_COPY/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$RES_COPY/$name" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$RES_COPY/$name")
  fi
  # an R class is needed for every library whose code references R (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
  fi
done

# test-scope AARs (androidx.test:monitor, espresso-idling-resource from Robolectric; add
# androidx.test:core etc. the same way): classes only. They also go to target/classes: the
# Kotlin test compile writes to target/test-classes and, like the main compile, cannot resolve
# nested classes of library classes sitting in its own output folder.
for aar in "$TARGET"/aars-test/*.aar; do
  [ -e "$aar" ] || continue
  d=$UNPACK/test-$(basename "$aar" .aar)
  mkdir -p "$d"
  extract "$aar" "$d"
  unpack_classes "$d"
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  -A "$ASSETS" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" \
  -F "$APK"

# compile all R.java files once, straight into target/classes (javac/kotlinc then see
# them as classes; the int constants are still inlined in app code)
find "$GEN" -name R.java > "$TARGET/aapt-R-sources.txt"
javac -nowarn -encoding UTF-8 -d "$CLASSES" @"$TARGET/aapt-R-sources.txt"
[ -f "$CLASSES/${APP_PKG//.//}/R.class" ] || { echo "R classes were not compiled" >&2; exit 1; }

cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
PROPS
echo "aar-prep: $(ls "$AARS"/*.aar | wc -l) AARs, R for $APP_PKG + ${#pkgs[@]} library packages, $APK"
