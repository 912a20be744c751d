#!/usr/bin/env bash
# Rewrites extracted library resources (target/aar-x/*/res) that Debian's aapt 1 cannot read
# but aapt2 (with which the AARs were made) accepts.
set -euo pipefail
X=${1:?aar-x dir}
find "$X" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
# aapt 1 wants an id declared before a plain @id/ reference; aapt2 does not: declare it where used
find "$X" \( -path '*/res/layout*' -o -path '*/res/xml*' \) -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
# aapt2 accepts a fraction in <dimen> (material 1.6: <dimen name="m3_fab_corner_size">30%</dimen>); aapt 1 wants an item
find "$X" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#<dimen name="([^"]+)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
# resource variants for API 30+ may name framework resources that framework-res.apk (API 29) lacks: drop them
# (Robolectric at SDK 35 then uses the next best variant)
find "$X" -mindepth 3 -maxdepth 3 -type d -path '*/res/*' -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -print0 | xargs -0 -r rm -rf
