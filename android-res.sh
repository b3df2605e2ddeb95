#!/bin/bash
# Android resource step of a plain-Maven build; run by exec-maven-plugin in generate-sources.
#  1. explode the .aar files Maven resolved (lists written by dependency:build-classpath)
#  2. unpack each classes.jar (+ libs/*.jar) into target/classes (main scope) or target/test-classes (test-only)
#  3. aapt (aapt1): app R.java + resources.ap_ from src/main/res + the AARs' res/, against API-29 framework-res
#  4. an R class for every AAR package with a non-empty R.txt, holding just its R.txt symbols (like AGP)
#  5. com/android/tools/test_config.properties for Robolectric (binary resources)
# usage: android-res.sh <basedir> <builddir> <R-package> <framework-res.apk> <extra R-package>
set -euo pipefail
BASE=$1 OUT=$2 PKG=$3 FW=$4 EXTRA=$5
W=$OUT/android GEN=$OUT/generated-sources/r
rm -rf "$GEN"
mkdir -p "$W/aar" "$OUT/classes" "$OUT/test-classes/com/android/tools" "$GEN"

unpack() {  # unpack zip $1 into dir $2 (unzip is much faster than jar, which is the fallback)
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
explode() {  # explode one .aar once, patch its values for aapt1, echo its dir
  local aar=$1 d=$W/aar/$(basename "$1" .aar)
  if [ ! -f "$d/.ok" ] || [ "$aar" -nt "$d/.ok" ]; then
    rm -rf "$d" && mkdir -p "$d" && unpack "$aar" "$d"
    if [ -d "$d/res" ]; then
      # <id name="x"/>                      -> <item type="id" name="x"/>  (aapt1: "Found tag id where item is expected")
      # <attr format=".." name="android:x"> -> <attr name="android:x">     (aapt1: "Attribute "android:x" has already been defined")
      find "$d/res" -path "$d/res/values*" -name '*.xml' -exec sed -i -E \
        -e 's/<id( |\/|>)/<item type="id"\1/g' -e 's#</id>#</item>#g' \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
        -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      # "@id/x" used before "@+id/x" (aapt1: "No resource found that matches the given name")
      find "$d/res" -name '*.xml' ! -path "$d/res/values*" -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.ok"
  fi
  echo "$d"
}
aars() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }

main_aars=$(aars "$W/aars-main.txt")
res=() libs=()
for aar in $main_aars; do
  d=$(explode "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unpack "$j" "$OUT/classes"; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && libs+=("$d")
done
for aar in $(aars "$W/aars-test.txt"); do  # test-only AARs, e.g. androidx.test:monitor needed by Robolectric
  grep -qxF "$aar" <<<"$main_aars" && continue
  d=$(explode "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unpack "$j" "$OUT/test-classes"; done
done
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"

assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
# -S order = precedence (app first); --auto-add-overlay: resources that exist only in later -S dirs
aapt package -f -m --auto-add-overlay --max-res-version 29 \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" --custom-package "$PKG" --extra-packages "$EXTRA" \
  -S "$BASE/src/main/res" "${res[@]}" "${assets[@]}" \
  -J "$GEN" --output-text-symbols "$W" -F "$W/resources.ap_"

# library R classes: symbols from the AAR's R.txt, values from the app's R.txt
for d in "${libs[@]}"; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.cardview.R is a source file of the project (src/main/java)
  [ "$p" = "$PKG" ] || [ "$p" = "$EXTRA" ] || [ "$p" = androidx.cardview ] && continue
  mkdir -p "$GEN/${p//.//}"
  awk -v pkg="$p" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    ($2 " " $3) in val && !seen[$2 " " $3]++ {
      if (!($2 in body)) order[n++] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (i = 0; i < n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$W/R.txt" "$d/R.txt" > "$GEN/${p//.//}/R.java"
done

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$W/resources.ap_
android_custom_package=$PKG
EOF
