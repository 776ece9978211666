#!/usr/bin/env bash
# Unpacks the AARs Maven copied, puts their classes on the class paths, compiles the app's
# resources with Debian's aapt (R for the app and the library packages) and writes BuildConfig.
set -euo pipefail
shopt -s nullglob
T=${TARGET:-target}
PKG=${APP_PACKAGE:-com.ixvitro.playlet}
STAMP="$T/android-prepare.stamp"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if [ -f "$STAMP" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "$T/aar-files" build stubs/native -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  exit 0
fi

mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt"
RES_ARGS=()
PKGS=()
for scope in main test; do
  for aar in "$T/aar-files/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$scope/$name"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ "$scope" = main ]; then
      for f in "$dir"/res/values*/*.xml; do
        sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' "$f"
      done
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
      if [ -f "$dir/AndroidManifest.xml" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
      fi
    fi
  done
done
EXTRA_JOINED=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf "$T/generated-sources/aapt"; mkdir -p "$T/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/aapt" --extra-packages "$EXTRA_JOINED" -F "$T/resources.ap_"

# Slim R: the app's R classes become extendable, every other package's R extends them.
APP_R="$T/generated-sources/aapt/${PKG//.//}/R.java"
sed -i 's/public static final class \([a-z_]*\) {/public static class \1 {/' "$APP_R"
KINDS=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$APP_R")
for r in $(find "$T/generated-sources/aapt" -name R.java); do
  [ "$r" = "$APP_R" ] && continue
  p=$(sed -n 's/^package \(.*\);/\1/p' "$r")
  { echo "package $p;"; echo "public final class R {"
    for k in $KINDS; do echo "  public static final class $k extends $PKG.R.$k {}"; done
    echo "}"; } > "$r"
done

# Stand-ins for native libraries the app loads (stubs/native/NAME.c -> lib NAME.so on the host).
mkdir -p "$T/native"
for c in stubs/native/*.c; do
  gcc -shared -fPIC -o "$T/native/lib$(basename "$c" .c).so" "$c"
done

BC="$T/generated-sources/aapt/${PKG//.//}/BuildConfig.java"
cat > "$BC" <<JAVA
package $PKG;
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$PKG";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = ${VERSION_CODE:-1};
  public static final String VERSION_NAME = "${VERSION_NAME:-1.0}";
}
JAVA
touch "$STAMP"
