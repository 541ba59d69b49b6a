#!/bin/sh
# Makes R (com.mirodex.qudong, com.jalrarel.res and each library's package) and target/resources.ap_ with Debian's
# aapt, from the app's res and the unpacked AARs' res (the build's generate-sources step runs it).
set -eu
t=target
res="-S src/main/res"
pkgs="com.jalrarel.res"
for d in $t/aar/x/*; do
  name=$(basename "$d")
  if [ -d "$d/res/values" ] && [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    pkgs="$pkgs:$pkg"
  fi
  case "$name" in androidx.*) continue ;; esac
  [ -d "$d/res" ] && res="$res -S $d/res"
done
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml $assets $res --extra-packages "$pkgs" \
  -J $t/generated-sources/r -F $t/resources.ap_
