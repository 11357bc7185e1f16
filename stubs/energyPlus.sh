#!/bin/bash
# Stand-in for EnergyPlus's energyPlus.sh, which cannot be had here. Run as
#   energyPlus.sh -s -f NAME -c CLIMATE DIR
# it reads DIR/NAME.idf and the climate file (EPW: the dry bulb temperature in C is the 7th field of
# each data row, the rows after its 8 header lines) and writes DIR/NAME.csv: the mean outdoor
# temperature, the zones (each "Zone," object of the input), and a heating load of 100 W a zone for
# each degree the mean stands below 20 C.
while [ $# -gt 1 ]; do
  case "$1" in
    -f) name=$2; shift ;;
    -c) climate=$2; shift ;;
  esac
  shift
done
dir=$1
[ -f "$dir/$name.idf" ] && [ -f "$climate" ] || { echo "energyPlus: missing input" >&2; exit 1; }
zones=$(grep -c '^ *Zone,' "$dir/$name.idf")
awk -F, -v zones="$zones" -v name="$name" '
NR > 8 { sum += $7; rows++ }
END {
  t = sum / rows
  print "Run,Outdoor Dry-Bulb [C],Zones,Heating Load [W]"
  print name "," t "," zones "," (t < 20 ? (20 - t) * 100 * zones : 0)
}' "$climate" > "$dir/$name.csv"
