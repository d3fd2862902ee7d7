#!/usr/bin/env bash
# Android resources for the Maven build, without the Android SDK (run by maven-antrun-plugin).
#  1. unpacks every AAR named in target/aar-list.txt (written by dependency:build-classpath, in
#     Maven's resolution order) to target/aar/<artifactId>-<version>/
#  2. merges each AAR's classes.jar (and libs/*.jar) into target/classes, which is on the
#     compile and test class path of javac, kotlinc and surefire
#  3. rewrites the few aapt2-only constructs in the AARs' res/ that aapt 1 rejects
#  4. runs Debian's aapt over src/main/res + every AAR's res/ (app first = app wins)
#     -> target/resources.ap_ (binary resources for Robolectric) and target/R.txt
#  5. writes R.java for each library package from its own R.txt with the merged ids
#     -> target/generated-sources/aapt (compiled by the compile-r execution)
#  6. fails if an id in the hand-written src/main/java/<app package>/R.java differs from aapt's
#     (a public.xml generated from R.java pins them); aapt's own R.java for the app is not compiled.
# Usage: build-res.sh <project basedir> <build dir>
set -euo pipefail
export LC_ALL=C
BASE=$1; OUT=$2
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
AAR_DIR=$OUT/aar
GEN=$OUT/generated-sources/aapt
CLASSES=$OUT/classes

rm -rf "$AAR_DIR" "$GEN" "$OUT/aapt-app-r"
mkdir -p "$AAR_DIR" "$GEN" "$CLASSES" "$OUT/aapt-app-r"

manifest_pkg() { tr -s ' \n\t' ' ' < "$1" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p'; }

# the app's res plus values/public.xml generated from the hand-written R.java: every resource that
# src/main/res defines is pinned to R.java's id (ids used in layouts are declared first, as aapt needs)
APP_R=$BASE/src/main/java/$(manifest_pkg "$MANIFEST" | tr . /)/R.java
RES=$OUT/app-res
rm -rf "$RES"; cp -r "$BASE/src/main/res" "$RES"; mkdir -p "$RES/values"
awk '/class [a-z_]+ *\{/ { match($0, /class [a-z_]+/); c = substr($0, RSTART + 6, RLENGTH - 6) }
     /static (final )?int [A-Za-z0-9_]+ *= *0x/ { l = $0; sub(/.*static (final )?int /, "", l); gsub(/[ ;]/, "", l)
                                                 split(l, kv, "="); print c, kv[1], kv[2] }' "$APP_R" > "$OUT/r-names.txt"
defined() { # type name: does src/main/res define it?
  case $1 in
    id) grep -rqs -e "@+id/$2\"" "$RES" ;;
    color) grep -rqsE "<color name=\"$2\"" "$RES"/values* || ls "$RES"/color*/"$2".* >/dev/null 2>&1 ;;
    string|dimen|style) grep -rqsE "<$1 name=\"${2//_/[._]}\"" "$RES"/values* ;;
    *) ls "$RES"/$1*/"$2".* >/dev/null 2>&1 ;;
  esac
}
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  while read -r type name id; do
    if defined "$type" "$name"; then
      echo "$type $name $id" >&3
      [ "$type" = id ] && echo "  <item type=\"id\" name=\"$name\"/>"
      [ "$type" = style ] && name=$(grep -rhoE "<style name=\"${name//_/[._]}\"" "$RES"/values* | head -1 | cut -d'"' -f2)
      echo "  <public type=\"$type\" name=\"$name\" id=\"$id\"/>"
    fi
  done < "$OUT/r-names.txt"
  echo '</resources>'; } > "$RES/values/public.xml" 3> "$OUT/r-pinned.txt"

RES_ARGS=(-S "$RES")
LIBS=()
IFS=: read -r -a AARS < "$OUT/aar-list.txt" || true   # the file has no trailing newline
for aar in "${AARS[@]}"; do
  d=$AAR_DIR/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$CLASSES"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt2-only syntax that aapt 1 rejects:
    #   <id name="x"/>                          -> <item type="id" name="x"/>
    #   <attr name="android:x" format="..."/>   -> <attr name="android:x"/>   (in declare-styleable)
    #   "@id/x" used before its "@+id/x"        -> "@+id/x"                  (layouts etc.)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then LIBS+=("$d"); fi
done

aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$MANIFEST" -I "$FW" "${RES_ARGS[@]}" \
  -J "$OUT/aapt-app-r" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

# R.java per library package: the symbols of the AAR's R.txt, with the ids of the merged table
# (target/R.txt), as the Android Gradle plugin does; symbols the merged table lacks are dropped.
# (aapt --extra-packages would give every package the full table: ~40k lines each.)
PKGS=()
for d in "${LIBS[@]}"; do
  pkg=$(manifest_pkg "$d/AndroidManifest.xml")
  case " ${PKGS[*]} " in *" $pkg "*) continue;; esac
  PKGS+=("$pkg")
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; kind[k] = $1; next }
    { k = $2 " " $3; if (!(k in val) || (k in done)) next; done[k] = 1
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static " kind[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$OUT/R.txt" "$d/R.txt" > "$GEN/${pkg//.//}/R.java"
done

# the app's own R.java is hand-written: each of its ids that src/main/res defines must be the one aapt gave
awk '{ print $1 "." $2, tolower($3) }' "$OUT/r-pinned.txt" | sort > "$OUT/r-handwritten.txt"
awk '$1 == "int" { print $2 "." $3, $4 }' "$OUT/R.txt" | sort > "$OUT/r-aapt.txt"
BAD=$(join -o 0,1.2,2.2 "$OUT/r-handwritten.txt" "$OUT/r-aapt.txt" | awk '$2 != $3')
if [ -n "$BAD" ]; then
  echo "build-res.sh: ids in $APP_R differ from aapt's (name, hand-written, aapt):" >&2
  echo "$BAD" >&2
  exit 1
fi
echo "build-res.sh: ${#AARS[@]} AARs; $(join "$OUT/r-handwritten.txt" "$OUT/r-aapt.txt" | wc -l) ids of R.java verified; R.java for ${#PKGS[@]} library packages"
