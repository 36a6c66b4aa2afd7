#!/bin/bash
# Unpacks every AAR of the build (classes onto the class path, res/ fixed for Debian's aapt v1),
# then links the app's resources with them against framework-res.apk, emitting R.java for the
# app and every package whose R is used, and the resource apk Robolectric loads.
set -e
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.lansavik.belroto
# packages whose R the app's code uses, beside the AARs' own
OWN_PKGS="androidx.camera.view:com.solnevik.im:com.solnevik.nui:com.solnevik.core:com.hyphenate.easeui:com.zhihu.matisse:com.kwad.sdk:com.example.nativead_tt:com.solnevik.nad.topon"

fixres() {
  local res=$1
  find "$res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  find "$res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r perl -0pi -e '
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<id name="([^"]+)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g;
    s/(<declare-styleable\b.*?<\/declare-styleable>)/my $d=$1; $d =~ s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g; $d =~ s{<attr format="[^"]*"\s+(name="android:[^"]+")}{<attr $1}g; $d/gse;
    s/<dimen name="([^"]+)">(-?[0-9.]+%p?)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;'
}

unpack() {   # $1 = aar dir, $2 = classes dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local name=$(basename "$aar" .aar) dir=$T/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
      [ -d "$dir/res" ] && fixres "$dir/res"
    fi
    mkdir -p "$2"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      RES_DIRS+=("$dir/res")
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
}

RES_DIRS=(); PKGS=()
unpack "$T/aar-files/main" "$T/classes"
MAIN_RES=("${RES_DIRS[@]}"); MAIN_PKGS=("${PKGS[@]}")
RES_DIRS=(); PKGS=()
unpack "$T/aar-files/test" "$T/test-classes"

# every @id / @+id named anywhere, so that forward references resolve
mkdir -p "$T/res/ids/values" "$T/res/assets" "$T/generated-sources/r"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' src/main/res "${MAIN_RES[@]}" 2>/dev/null | sed -E 's/@\+?id\///' | sort -u |
    while read -r id; do echo "  <item type=\"id\" name=\"$id\"/>"; done
  echo '</resources>'
} > "$T/res/ids/values/ids.xml"
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/res/assets/"

EXTRA=$(printf '%s\n' "${MAIN_PKGS[@]}" | tr ':' '\n'; echo "$OWN_PKGS" | tr ':' '\n')
EXTRA=$(echo "$EXTRA" | grep -v "^$APP_PKG\$" | grep -v '^$' | sort -u | paste -sd: -)
SARGS=(-S src/main/res)
for r in "${MAIN_RES[@]}"; do SARGS+=(-S "$r"); done
SARGS+=(-S "$T/res/ids")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FW" "${SARGS[@]}" \
  -A "$T/res/assets" -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" --output-text-symbols "$T/res" -F "$T/res/resources.ap_"
cp src/main/AndroidManifest.xml "$T/res/AndroidManifest.xml"
# the first commit keeps its own R for these packages
rm -f "$T/generated-sources/r/com/solnevik/util/R.java" "$T/generated-sources/r/com/solnevik/webview/R.java"
